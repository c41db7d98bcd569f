/*
 * Wraps the address-selection item layout. inflate creates the tree, and bind finds the index and
 * address text views under the LinearLayout root and exposes them as fields. bind throws a
 * NullPointerException naming the id when either view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.mibetec.R;

public final class AddressSelectionBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView addressIndexView;

    public final TextView addressView;

    private AddressSelectionBinding(LinearLayout rootView, TextView addressIndexView, TextView addressView) {
        this.rootView = rootView;
        this.addressIndexView = addressIndexView;
        this.addressView = addressView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent supplies layout params even when attachToParent is false; addView runs only when it
     * is true.
     */
    public static AddressSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.address_selection_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups run in field order. The first null skips the return, and id still holds that
     * lookup's id, whose resource name goes into the exception message. The final cast needs a
     * LinearLayout root.
     */
    public static AddressSelectionBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.addressIndexView;
            TextView addressIndexView = ViewBindings.findChildViewById(rootView, id);
            if (addressIndexView == null) {
                break missingId;
            }

            id = R.id.addressView;
            TextView addressView = ViewBindings.findChildViewById(rootView, id);
            if (addressView == null) {
                break missingId;
            }

            return new AddressSelectionBinding((LinearLayout) rootView, addressIndexView, addressView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
