package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.mibetec.R;

/**
 * A view binding for {@code R.layout.route_rules_view_holder_new}
 */
public final class RouteRulesBinding implements ViewBinding {

  /**
   * The root view of this layout file
   */
  private final FlexboxLayout root;

  /**
   * A {@link android.widget.TextView } with ID {@code slotDurationView}
   */
  public final TextView slotDurationView;

  /**
   * A {@link android.widget.TextView } with ID {@code timeIntervalView}
   */
  public final TextView timeIntervalView;

  private RouteRulesBinding(final FlexboxLayout root, final TextView slotDurationView,
      final TextView timeIntervalView) {
    this.root = root;
    this.slotDurationView = slotDurationView;
    this.timeIntervalView = timeIntervalView;
  }

  @Override
  public final FlexboxLayout getRoot() {
    return root;
  }

  /**
   * Create a new {@link RouteRulesBinding} from a {@link View}
   * @param rootView the given root view
   * @return a new view binding instance
   */
  public static RouteRulesBinding bind(final View rootView) {
    // id is updated before each lookup so the error after the labelled block names the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.slotDurationView;
      final TextView slotDurationView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (slotDurationView == null) {
        break missingId;
      }

      id = R.id.timeIntervalView;
      final TextView timeIntervalView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeIntervalView == null) {
        break missingId;
      }

      // The root must be a FlexboxLayout. This cast is reached only after both text views were
      // found.
      return new RouteRulesBinding((FlexboxLayout) rootView, slotDurationView, timeIntervalView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate a new {@link RouteRulesBinding} from a {@link LayoutInflater}
   * @param inflater a {@link LayoutInflater} instance to inflate the layout
   * @param parent an optional parent view for the generated layout
   * @param attachToParent whether the generated layout should be attached to the parent
   * @return a new view binding instance
   */
  public static RouteRulesBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // The root is inflated unattached and added by hand. A null parent with attachToParent true
    // throws at addView.
    final View root = inflater.inflate(R.layout.route_rules_view_holder_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
