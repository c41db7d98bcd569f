/*
 * Binds the paging footer row of the orders list, a LinearLayout with a ProgressBar and a
 * TextView. bind looks them up in that order and throws a NullPointerException naming the first ID
 * it cannot find; inflate only builds the row and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.mibetec.R;

public final class PagingViewHolderBinding implements ViewBinding {
    private final LinearLayout root;

    public final ProgressBar progressBar;

    public final TextView messageView;

    private PagingViewHolderBinding(LinearLayout rootView,
            ProgressBar progressBar, TextView messageView) {
        this.root = rootView;
        this.progressBar = progressBar;
        this.messageView = messageView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static PagingViewHolderBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Created detached so parent gives layout params; added only when attachToParent is true,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.orders_list_paging_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PagingViewHolderBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The message field is found by R.id.textView, so a missing message view is reported
            // under textView, not messageView.
            id = R.id.textView;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // Both children exist at this point; the root must be a LinearLayout or this cast
            // throws ClassCastException.
            return new PagingViewHolderBinding((LinearLayout) rootView, progressBar, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
