/*
 * Binds the route_add_point_view_holder layout, a LinearLayout root with a container LinearLayout
 * and a title TextView beneath it, through the inflate-then-bind path. bind throws a
 * NullPointerException naming the first id it cannot find.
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

public final class RouteAddPointBinding implements ViewBinding {
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addPointContainer;

  /**
   * Looked up by R.id.addPointTitleView, not by an id matching this field's name.
   */
  @NonNull
  public final TextView addPointTitle;

  private RouteAddPointBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addPointContainer, @NonNull TextView addPointTitle) {
    this.rootView = rootView;
    this.addPointContainer = addPointContainer;
    this.addPointTitle = addPointTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteAddPointBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.addPointContainer;
      // The container is checked before the title, so if both are missing the error names
      // addPointContainer.
      LinearLayout addPointContainer = ViewBindings.findChildViewById(rootView, id);
      if (addPointContainer == null) {
        break missingId;
      }

      id = R.id.addPointTitleView;
      TextView addPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (addPointTitle == null) {
        break missingId;
      }

      // Both children are found before this cast. A root that is not a LinearLayout fails here
      // with ClassCastException.
      return new RouteAddPointBinding((LinearLayout) rootView, addPointContainer, addPointTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RouteAddPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.route_add_point_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
