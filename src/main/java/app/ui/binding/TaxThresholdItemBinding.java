/*
 * Binds one threshold row of the goods-and-services tax form. inflate builds the row, and bind
 * finds the SwitchCompat and the EditText in the LinearLayout root and stores them as final
 * fields. A required view that cannot be found makes bind throw a NullPointerException naming it,
 * and a root that is not a LinearLayout fails at the cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.mibetec.R;

/**
 * An annual income threshold row of the tax form: a switch telling whether the period's income exceeded the
 * threshold, and the income amount.
 */
public final class TaxThresholdItemBinding implements ViewBinding {
    private final LinearLayout root;

    public final SwitchCompat switcher;

    public final EditText input;

    private TaxThresholdItemBinding(LinearLayout rootView, SwitchCompat switcher, EditText input) {
        this.root = rootView;
        this.switcher = switcher;
        this.input = input;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static TaxThresholdItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params. The inflated row is returned, added to parent
        // only when attachToParent is true, and then bound.
        View root = inflater.inflate(R.layout.goods_and_services_tax_form_item_threshold, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TaxThresholdItemBinding bind(View rootView) {
        int id;
        // The switch is looked up before the input, and id holds whichever lookup ran last. If
        // both views are absent, the message names only the switcher.
        missingId: {
            id = R.id.switcher;
            SwitchCompat switcher = ViewBindings.findChildViewById(rootView, id);
            if (switcher == null) {
                break missingId;
            }

            id = R.id.input;
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            // Callers read the two views through these fields; the root is reachable only through
            // getRoot.
            return new TaxThresholdItemBinding((LinearLayout) rootView, switcher, input);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
