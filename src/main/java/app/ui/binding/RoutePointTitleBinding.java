/*
 * Binding for a layout whose root is a single TextView. That one view is both getRoot and
 * titleView, so the two always refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import vn.mibetec.R;

public final class RoutePointTitleBinding implements ViewBinding {
    private final TextView rootView;

    public final TextView titleView;

    private RoutePointTitleBinding(TextView rootView, TextView titleView) {
        this.rootView = rootView;
        this.titleView = titleView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static RoutePointTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.route_point_title_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Rejects null explicitly, since casting null would not throw. A root of another type fails
     * the cast with ClassCastException.
     */
    public static RoutePointTitleBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView textView = (TextView) rootView;
        // Passes the same TextView twice, so titleView == getRoot().
        return new RoutePointTitleBinding(textView, textView);
    }
}
