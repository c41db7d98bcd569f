/*
 * Binds the empty-message row, a ConstraintLayout with description, subtitle and title TextViews.
 * inflate creates the row and bind resolves the three IDs in that order, throwing a
 * NullPointerException for the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.mibetec.R;

public final class RouteEmptyMessageViewHolderBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final TextView descriptionTextView;

    public final TextView subtitleTextView;

    public final TextView titleTextView;

    private RouteEmptyMessageViewHolderBinding(ConstraintLayout rootView,
            TextView descriptionTextView, TextView subtitleTextView,
            TextView titleTextView) {
        this.root = rootView;
        this.descriptionTextView = descriptionTextView;
        this.subtitleTextView = subtitleTextView;
        this.titleTextView = titleTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static RouteEmptyMessageViewHolderBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached so parent supplies layout params; attachToParent true adds it
        // afterwards and requires a non-null parent.
        View root = inflater.inflate(R.layout.route_empty_message_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RouteEmptyMessageViewHolderBinding bind(View rootView) {
        int id;
        // Each lookup writes its ID into id before searching, so when a break jumps out of the
        // block the throw below reports exactly that ID.
        missingId: {
            id = R.id.descriptionTextView;
            TextView descriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionTextView == null) {
                break missingId;
            }

            id = R.id.subtitleTextView;
            TextView subtitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleTextView == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // All three views exist here; a root that is not a ConstraintLayout throws
            // ClassCastException instead of the missing-view error.
            return new RouteEmptyMessageViewHolderBinding((ConstraintLayout) rootView, descriptionTextView,
                    subtitleTextView, titleTextView);
        }
        // Example: with description and subtitle present but titleTextView absent, id is
        // R.id.titleTextView when the block exits, and the message names titleTextView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
