/*
 * Binds one tax-return-file row, inflated from the goods-and-services tax form item layout rather
 * than a layout named after the class. bind finds the icon and title views in the LinearLayout
 * root and keeps them in final public fields. When a required view is absent, bind throws a
 * NullPointerException naming its resource, so the fields are never null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.mibetec.R;

/**
 * A tax return file row of the tax form: the period it covers and an icon telling whether its file is uploaded.
 */
public final class TaxReturnFileItemBinding implements ViewBinding {
    private final LinearLayout root;

    public final ImageView icon;

    public final TextView title;

    private TaxReturnFileItemBinding(LinearLayout rootView, ImageView icon, TextView title) {
        this.root = rootView;
        this.icon = icon;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static TaxReturnFileItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // This layout name does not follow the class name. Inflating without attaching returns the
        // row itself, which bind needs, and the row is added to parent only on request.
        View root = inflater.inflate(R.layout.goods_and_services_tax_form_item_tax_return_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TaxReturnFileItemBinding bind(View rootView) {
        int id;
        // id is reassigned before each lookup, icon then title. A break leaves it on the ID that
        // failed, and the message uses it.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root view must be a LinearLayout, or this cast throws ClassCastException.
            return new TaxReturnFileItemBinding((LinearLayout) rootView, icon, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
