/*
 * Binds the route onboarding item layout. A FrameLayout root contains a help button laid out as a
 * LinearLayout, an icon and a title text view. inflate builds the tree and bind resolves the three
 * ids one by one, throwing a NullPointerException that names the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.mibetec.R;

public final class RouteOnboardingItemBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final LinearLayout helpButton;

    public final TextView titleView;

    /**
     * iconView is passed in but not kept; only the help button and the title get fields.
     */
    private RouteOnboardingItemBinding(FrameLayout rootView, LinearLayout helpButton, ImageView iconView, TextView titleView) {
        this.rootView = rootView;
        this.helpButton = helpButton;
        this.titleView = titleView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * parent is used for layout params; the root is attached only when attachToParent is true, and
     * a null parent then fails at addView.
     */
    public static RouteOnboardingItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.route_onboarding_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order is helpButton, iconView, titleView. An absent icon makes bind throw even though
     * the binding exposes no icon field. If the icon and the title are both absent, the icon's id
     * is the one named.
     */
    public static RouteOnboardingItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.helpButton;
            LinearLayout helpButton = ViewBindings.findChildViewById(rootView, id);
            if (helpButton == null) {
                break missingId;
            }

            id = R.id.iconView;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The cast requires a FrameLayout root.
            return new RouteOnboardingItemBinding((FrameLayout) rootView, helpButton, iconView, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
