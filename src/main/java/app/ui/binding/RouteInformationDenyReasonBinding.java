/*
 * Binds the deny-reason layout. bind finds the single LinkableTextView inside the LinearLayout
 * root and wraps both in an immutable binding. A layout without that view makes bind throw a
 * NullPointerException carrying the view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.zenberel.utils.linkabletextview.LinkableTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.mibetec.R;

/**
 * A view binding for {@code R.layout.route_information_deny_reason}
 */
public final class RouteInformationDenyReasonBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinkableTextView denyReasonView;

  private RouteInformationDenyReasonBinding(LinearLayout rootView, LinkableTextView denyReasonView) {
    this.rootView = rootView;
    this.denyReasonView = denyReasonView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RouteInformationDenyReasonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here. The row is added to it only when attachToParent is
    // true, and bind always receives the row itself.
    View root = inflater.inflate(R.layout.route_information_deny_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RouteInformationDenyReasonBinding bind(View rootView) {
    // With one required view, a break can only mean denyReasonView is absent, and id then names
    // it.
    int id;
    missingId: {
      id = R.id.denyReasonView;
      LinkableTextView denyReasonView = ViewBindings.findChildViewById(rootView, id);
      if (denyReasonView == null) {
        break missingId;
      }
      return new RouteInformationDenyReasonBinding((LinearLayout) rootView, denyReasonView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
