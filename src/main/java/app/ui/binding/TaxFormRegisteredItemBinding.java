/*
 * Binds the tax-form registered item, a layout made of one SwitchCompat that serves both as the
 * root and as registeredSwitch, so bind needs no ID lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBinding;
import vn.mibetec.R;

public final class TaxFormRegisteredItemBinding implements ViewBinding {
    private final SwitchCompat root;

    public final SwitchCompat registeredSwitch;

    private TaxFormRegisteredItemBinding(SwitchCompat rootView,
            SwitchCompat registeredSwitch) {
        this.root = rootView;
        this.registeredSwitch = registeredSwitch;
    }

    @Override
    public SwitchCompat getRoot() {
        return root;
    }

    public static TaxFormRegisteredItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached for parent's layout params; added only when attachToParent is true,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.goods_and_services_tax_form_item_registered, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TaxFormRegisteredItemBinding bind(View rootView) {
        // A null root fails here with the message rootView instead of passing through the casts
        // below, since casting null succeeds in Java.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The switch is the root cast once, and the same object is passed twice to the
        // constructor.
        SwitchCompat registeredSwitch = (SwitchCompat) rootView;

        return new TaxFormRegisteredItemBinding((SwitchCompat) rootView, registeredSwitch);
    }
}
