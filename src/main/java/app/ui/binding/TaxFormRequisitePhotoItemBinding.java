/*
 * Binds the tax-form requisite-photo item, a FrameLayout with an ImageView, a TextView and a
 * ProgressBar. inflate builds the item and bind resolves them in that order, throwing a
 * NullPointerException that names the first missing ID, and casts the root only after all three
 * are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.mibetec.R;

public final class TaxFormRequisitePhotoItemBinding implements ViewBinding {
    private final FrameLayout root;

    public final ImageView iconView;

    public final TextView periodView;

    public final ProgressBar progressBar;

    private TaxFormRequisitePhotoItemBinding(FrameLayout rootView,
            ImageView iconView, TextView periodView,
            ProgressBar progressBar) {
        this.root = rootView;
        this.iconView = iconView;
        this.periodView = periodView;
        this.progressBar = progressBar;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static TaxFormRequisitePhotoItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so parent only provides layout params; attachToParent true
        // adds it afterwards and throws at addView if parent is null.
        View root = inflater.inflate(R.layout.goods_and_services_tax_form_item_requisite_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TaxFormRequisitePhotoItemBinding bind(View rootView) {
        int id;
        missingId: {
            // Fields and IDs differ: iconView is found by R.id.icon, periodView by R.id.period and
            // progressBar by R.id.progress, and error messages use these ID names.
            id = R.id.icon;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.period;
            TextView periodView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (periodView == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // All three children were found; the root must be a FrameLayout to match getRoot's
            // return type, or this cast throws ClassCastException.
            return new TaxFormRequisitePhotoItemBinding((FrameLayout) rootView, iconView, periodView,
                    progressBar);
        }
        // Example: if only the progress bar is missing, the first two lookups pass, id holds
        // R.id.progress and the message names progress.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
