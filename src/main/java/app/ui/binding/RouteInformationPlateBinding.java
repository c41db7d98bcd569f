/*
 * Binds the route information plate: a LinearLayout holding a title and a body text view. inflate
 * creates the tree and hands its root to bind, which looks up both views in order and keeps them
 * as final fields. If either is absent, bind throws a NullPointerException with the missing view's
 * resource name instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.mibetec.R;

/**
 * A view binding for {@code R.layout.route_information_plate}
 */
public final class RouteInformationPlateBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView titleTextView;

  public final TextView textTextView;

  private RouteInformationPlateBinding(LinearLayout rootView, TextView titleTextView, TextView textTextView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
    this.textTextView = textTextView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RouteInformationPlateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.route_information_plate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go titleTextView, then textTextView. id is reassigned before each one, so when a
   * lookup fails and breaks out, id names exactly that view for getResourceName.
   */
  public static RouteInformationPlateBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }
      id = R.id.textTextView;
      TextView textTextView = ViewBindings.findChildViewById(rootView, id);
      if (textTextView == null) {
        break missingId;
      }
      // This cast requires the plate's top view to be a LinearLayout.
      return new RouteInformationPlateBinding((LinearLayout) rootView, titleTextView, textTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
