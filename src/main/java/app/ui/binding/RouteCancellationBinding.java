/*
 * Binds the route_cancellation_view_holder layout to its one TextView. inflate builds the tree and
 * calls bind, which looks up the text view beneath the LinearLayout root and either wraps it or
 * throws a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.mibetec.R;

public final class RouteCancellationBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Filled from R.id.routeCancelTextView, so the field name differs from that id.
   */
  @NonNull
  public final TextView routeCancelView;

  private RouteCancellationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView routeCancelView) {
    this.rootView = rootView;
    this.routeCancelView = routeCancelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteCancellationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // With a single lookup, the labelled block has one exit to the error, and id can only hold
    // R.id.routeCancelTextView when that exit is taken.
    missingId: {
      id = R.id.routeCancelTextView;
      TextView routeCancelView = ViewBindings.findChildViewById(rootView, id);
      if (routeCancelView == null) {
        break missingId;
      }

      return new RouteCancellationBinding((LinearLayout) rootView, routeCancelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RouteCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.route_cancellation_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
