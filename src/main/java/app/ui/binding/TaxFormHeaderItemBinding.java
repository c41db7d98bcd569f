/*
 * Binds the tax-form header item, whose whole layout is a single TextView, so bind does no child
 * lookup and the root doubles as headerView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import vn.mibetec.R;

public final class TaxFormHeaderItemBinding implements ViewBinding {
    private final TextView root;

    public final TextView headerView;

    private TaxFormHeaderItemBinding(TextView rootView, TextView headerView) {
        this.root = rootView;
        this.headerView = headerView;
    }

    @Override
    public TextView getRoot() {
        return root;
    }

    public static TaxFormHeaderItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.goods_and_services_tax_form_item_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TaxFormHeaderItemBinding bind(View rootView) {
        // A null root is rejected here with the message rootView; the casts below would let null
        // through.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // headerView and getRoot return the same object; a root that is not a TextView throws
        // ClassCastException here, after the null check.
        TextView headerView = (TextView) rootView;

        return new TaxFormHeaderItemBinding((TextView) rootView, headerView);
    }
}
