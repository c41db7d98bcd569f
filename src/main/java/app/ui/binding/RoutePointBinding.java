/*
 * Binds the route point row. Under a ConstraintLayout root it holds a color marker view, address,
 * order id, payment and time text views, an arrow image and a top delimiter view. inflate creates
 * the tree and bind resolves seven ids in order. bind throws a NullPointerException naming the
 * first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.mibetec.R;

public final class RoutePointBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final View addressColorView;

    public final TextView addressView;

    public final TextView orderIdView;

    public final TextView payView;

    public final TextView timeView;

    /**
     * Bound from the id topDelimeter, whose spelling differs from this field's name; both must be
     * kept in step when renaming.
     */
    public final View topDelimiter;

    /**
     * arrowView is received but not stored, though bind requires it to be present.
     */
    private RoutePointBinding(ConstraintLayout rootView, View addressColorView, TextView addressView, ImageView arrowView, TextView orderIdView, TextView payView, TextView timeView, View topDelimiter) {
        this.rootView = rootView;
        this.addressColorView = addressColorView;
        this.addressView = addressView;
        this.orderIdView = orderIdView;
        this.payView = payView;
        this.timeView = timeView;
        this.topDelimiter = topDelimiter;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Adds the root to parent only when attachToParent is true; inflation itself never attaches.
     */
    public static RoutePointBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.route_point_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the parameter order of the constructor. id is set before each one, so if
     * payView and timeView are both missing, the message names payView.
     */
    public static RoutePointBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.addressColorView;
            View addressColorView = ViewBindings.findChildViewById(rootView, id);
            if (addressColorView == null) {
                break missingId;
            }

            id = R.id.addressView;
            TextView addressView = ViewBindings.findChildViewById(rootView, id);
            if (addressView == null) {
                break missingId;
            }

            id = R.id.arrowView;
            ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
            if (arrowView == null) {
                break missingId;
            }

            id = R.id.orderIdView;
            TextView orderIdView = ViewBindings.findChildViewById(rootView, id);
            if (orderIdView == null) {
                break missingId;
            }

            id = R.id.payView;
            TextView payView = ViewBindings.findChildViewById(rootView, id);
            if (payView == null) {
                break missingId;
            }

            id = R.id.timeView;
            TextView timeView = ViewBindings.findChildViewById(rootView, id);
            if (timeView == null) {
                break missingId;
            }

            // Checked last; its absence is reported only when all six earlier views were found.
            id = R.id.topDelimeter;
            View topDelimeter = ViewBindings.findChildViewById(rootView, id);
            if (topDelimeter == null) {
                break missingId;
            }

            return new RoutePointBinding((ConstraintLayout) rootView, addressColorView, addressView, arrowView, orderIdView, payView, timeView, topDelimeter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
