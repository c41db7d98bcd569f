/*
 * Gives typed access to the abandon-order item layout. inflate builds the view tree and hands it
 * to bind. bind finds the button and the two text views by id and wraps them together with the
 * LinearLayout root. Callers use the public final fields, and getRoot returns the root to attach
 * or use as an item view. A view that is not found makes bind throw, so a binding is never partly
 * filled.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberel.utils.ButtonPlus;

import vn.mibetec.R;

public final class AbandonOrderItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ButtonPlus abandonButton;

    public final TextView abandonDescriptionTextView;

    public final TextView withdrawRatingChangeComment;

    private AbandonOrderItemBinding(LinearLayout rootView, ButtonPlus abandonButton, TextView abandonDescriptionTextView, TextView withdrawRatingChangeComment) {
        this.rootView = rootView;
        this.abandonButton = abandonButton;
        this.abandonDescriptionTextView = abandonDescriptionTextView;
        this.withdrawRatingChangeComment = withdrawRatingChangeComment;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false, so the root gets layout params from parent without being
     * attached. It is then added by hand only when attachToParent is true. In that case parent
     * must not be null, because addView is called on it.
     */
    public static AbandonOrderItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.abandon_order_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AbandonOrderItemBinding bind(View rootView) {
        int id;
        // Each step stores the id before its lookup. A break out of this block therefore leaves id
        // naming the first view that was not found. For example, if both text views are absent,
        // the description view's name is reported, because it is checked first.
        missingId: {
            id = R.id.abandonButton;
            ButtonPlus abandonButton = ViewBindings.findChildViewById(rootView, id);
            if (abandonButton == null) {
                break missingId;
            }

            id = R.id.abandonDescriptionTextView;
            TextView abandonDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (abandonDescriptionTextView == null) {
                break missingId;
            }

            id = R.id.withdrawRatingChangeComment;
            TextView withdrawRatingChangeComment = ViewBindings.findChildViewById(rootView, id);
            if (withdrawRatingChangeComment == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a LinearLayout, otherwise a
            // ClassCastException is thrown.
            return new AbandonOrderItemBinding((LinearLayout) rootView, abandonButton, abandonDescriptionTextView, withdrawRatingChangeComment);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
