package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.mibetec.R;

/**
 * A view binding for {@code R.layout.registration_v2_bool_field_fragment}
 */
public final class BoolFieldBinding implements ViewBinding {

  /**
   * The root view of this layout file
   */
  private final FrameLayout root;

  /**
   * A view with the ID {@code required}
   */
  public final View divider;

  /**
   * A {@link androidx.appcompat.widget.AppCompatCheckBox } with ID {@code switcher}
   */
  public final AppCompatCheckBox checkBox;

  /**
   * A {@link android.widget.TextView } with ID {@code title}
   */
  public final TextView titleView;

  private BoolFieldBinding(final FrameLayout root,
      final View divider, final AppCompatCheckBox checkBox, final TextView titleView) {
    this.root = root;
    this.divider = divider;
    this.checkBox = checkBox;
    this.titleView = titleView;
  }

  @Override
  public final FrameLayout getRoot() {
    return root;
  }

  /**
   * Create a new {@link BoolFieldBinding} from a {@link View}
   * @param rootView the given root view
   * @return a new view binding instance
   */
  public static BoolFieldBinding bind(final View rootView) {
    // id tracks the lookup in progress; whichever null result comes first is the one named in the
    // exception.
    int id;
    missingId: {
      // The required ID is checked first, so when several views are missing the error names
      // required.
      id = R.id.required;
      // There is no cast here, so this view may be of any View type.
      final View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.switcher;
      final AppCompatCheckBox checkBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.title;
      final TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root cast happens only after all three children are found. A wrong root type therefore
      // surfaces as ClassCastException only when nothing is missing.
      return new BoolFieldBinding((FrameLayout) rootView, divider, checkBox, titleView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate a new {@link BoolFieldBinding} from a {@link LayoutInflater}
   * @param inflater a {@link LayoutInflater} instance to inflate the layout
   * @param parent an optional parent view for the generated layout
   * @param attachToParent whether the generated layout should be attached to the parent
   * @return a new view binding instance
   */
  public static BoolFieldBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // bind runs after addView. A failed bind leaves the root attached when attachToParent is true,
    // and that case also needs a non-null parent.
    final View root = inflater.inflate(R.layout.registration_v2_bool_field_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
