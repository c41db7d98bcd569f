/*
 * Wraps the route-details separator layout, which has no child views to bind, so bind only checks
 * for a non-null root and stores it as a plain View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import vn.mibetec.R;

public final class RouteSeparatorItemBinding implements ViewBinding {
    private final View root;

    private RouteSeparatorItemBinding(View rootView) {
        this.root = rootView;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static RouteSeparatorItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached for parent's layout params; added only when attachToParent is true.
        View root = inflater.inflate(R.layout.route_details_item_separator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RouteSeparatorItemBinding bind(View rootView) {
        // With no child lookups to fail, a null root would otherwise be stored and only break
        // later where getRoot is used, so it is rejected here with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new RouteSeparatorItemBinding(rootView);
    }
}
