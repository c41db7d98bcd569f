/*
 * Binding for a layout whose root is itself a ContactView, so there are no child lookups. inflate
 * creates the view, bind null-checks and casts the root, and getRoot returns it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zenberel.delivery.ui.orders.detail.ContactView;

import vn.mibetec.R;

public final class OrderAddressContactBinding implements ViewBinding {
    private final ContactView rootView;

    private OrderAddressContactBinding(ContactView rootView) {
        this.rootView = rootView;
    }

    @Override
    public ContactView getRoot() {
        return rootView;
    }

    public static OrderAddressContactBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_order_details_address_client_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OrderAddressContactBinding bind(View rootView) {
        // Needed because casting null succeeds in Java, and with no id lookups nothing else would
        // reject a null root. A root of another type fails the cast with ClassCastException
        // instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new OrderAddressContactBinding((ContactView) rootView);
    }
}
