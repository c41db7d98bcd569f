/*
 * Binds the pending-action row layout. inflate builds the view tree, and bind finds the title,
 * subtitle and retry views inside it and stores them as final fields next to the LinearLayout
 * root. If a view is absent, bind throws a NullPointerException that names it, so a caller never
 * receives a binding with null fields.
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
 * A view binding for {@code R.layout.pending_actions_view_holder}
 */
public final class PendingActionsViewHolderBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView titleTextView;

  public final TextView subtitleTextView;

  public final ImageView retryView;

  private PendingActionsViewHolderBinding(LinearLayout rootView, TextView titleTextView, TextView subtitleTextView, ImageView retryView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
    this.subtitleTextView = subtitleTextView;
    this.retryView = retryView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PendingActionsViewHolderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params, and the result is
    // the inflated root rather than parent. The view is then added by hand only when asked, so
    // bind always gets the row itself.
    View root = inflater.inflate(R.layout.pending_actions_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PendingActionsViewHolderBinding bind(View rootView) {
    // After a break, id still holds the last ID looked up. Lookups go title, subtitle, retry, so
    // the message names the first view that is missing.
    int id;
    missingId: {
      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }
      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }
      id = R.id.retryView;
      ImageView retryView = ViewBindings.findChildViewById(rootView, id);
      if (retryView == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new PendingActionsViewHolderBinding((LinearLayout) rootView, titleTextView, subtitleTextView, retryView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
