/*
 * Wraps the inflated end-time row for a view holder: inflate builds the layout and passes its root
 * to bind, which checks it for null and casts it once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import vn.mibetec.R;

/** Binding for route_finish_time_view_holder: the route's end time, a single TextView. */
public final class RouteFinishTimeViewHolderBinding implements ViewBinding {
    private final TextView rootView;

    public final TextView routeEndTimeTextView;

    private RouteFinishTimeViewHolderBinding(TextView rootView, TextView routeEndTimeTextView) {
        this.rootView = rootView;
        this.routeEndTimeTextView = routeEndTimeTextView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static RouteFinishTimeViewHolderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching it still gives the root layout params from
        // parent; whether it is attached is then a separate addView that the caller chooses.
        View root = inflater.inflate(R.layout.route_finish_time_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The whole layout is a single TextView, so the root doubles as routeEndTimeTextView.
     */
    public static RouteFinishTimeViewHolderBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView fails here with ClassCastException, so bind accepts only
        // this layout's root.
        TextView textView = (TextView) rootView;
        return new RouteFinishTimeViewHolderBinding(textView, textView);
    }
}
