/*
 * Binds the slot-rules item, a FrameLayout holding one TextView; bind requires that view and
 * throws a NullPointerException naming its ID when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.mibetec.R;

public final class SlotRulesItemBinding implements ViewBinding {
    private final FrameLayout root;

    public final TextView rulesLinkView;

    private SlotRulesItemBinding(FrameLayout rootView, TextView rulesLinkView) {
        this.root = rootView;
        this.rulesLinkView = rulesLinkView;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static SlotRulesItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached so parent's layout params apply; it is added only when attachToParent
        // is true, and a null parent then throws at addView.
        View root = inflater.inflate(R.layout.route_details_item_slot_rules, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SlotRulesItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.rulesLinkView;
            TextView rulesLinkView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rulesLinkView == null) {
                break missingId;
            }

            // Reached only once rulesLinkView is found; the root cast to FrameLayout throws
            // ClassCastException if the layout's top element changes type.
            return new SlotRulesItemBinding((FrameLayout) rootView, rulesLinkView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
