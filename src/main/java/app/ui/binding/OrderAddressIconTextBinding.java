/*
 * Binding for a layout whose root is an IconTextView, so there are no child ids to resolve. bind
 * only guards against null and casts the root, which getRoot hands back unchanged.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zenberel.delivery.ui.orders.detail.IconTextView;

import vn.mibetec.R;

public final class OrderAddressIconTextBinding implements ViewBinding {
    private final IconTextView rootView;

    private OrderAddressIconTextBinding(IconTextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public IconTextView getRoot() {
        return rootView;
    }

    public static OrderAddressIconTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_order_details_address_icon_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OrderAddressIconTextBinding bind(View rootView) {
        // Without this check a null would pass the cast unnoticed and produce a binding with a
        // null root. A non-null root that is not an IconTextView throws ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new OrderAddressIconTextBinding((IconTextView) rootView);
    }
}
