package com.zenberel.delivery.databinding;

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
public final class RegistrationV2BoolFieldFragmentBinding implements ViewBinding {

  /**
   * The root view of this layout file
   */
  private final FrameLayout root;

  /**
   * A view with the ID {@code required}
   */
  public final View required;

  /**
   * A {@link androidx.appcompat.widget.AppCompatCheckBox } with ID {@code switcher}
   */
  public final AppCompatCheckBox checkBox;

  /**
   * A {@link android.widget.TextView } with ID {@code title}
   */
  public final TextView title;

  private RegistrationV2BoolFieldFragmentBinding(final FrameLayout root,
      final View required, final AppCompatCheckBox checkBox, final TextView title) {
    this.root = root;
    this.required = required;
    this.checkBox = checkBox;
    this.title = title;
  }

  @Override
  public final FrameLayout getRoot() {
    return root;
  }

  /**
   * Create a new {@link RegistrationV2BoolFieldFragmentBinding} from a {@link View}
   * @param rootView the given root view
   * @return a new view binding instance
   */
  public static RegistrationV2BoolFieldFragmentBinding bind(final View rootView) {
    // id tracks the lookup in progress; whichever null result comes first is the one named in the
    // exception.
    int id;
    missingId: {
      // The required ID is checked first, so when several views are missing the error names
      // required.
      id = R.id.required;
      // There is no cast here, so this view may be of any View type.
      final View required = ViewBindings.findChildViewById(rootView, id);
      if (required == null) {
        break missingId;
      }

      id = R.id.switcher;
      final AppCompatCheckBox checkBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.title;
      final TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast happens only after all three children are found. A wrong root type therefore
      // surfaces as ClassCastException only when nothing is missing.
      return new RegistrationV2BoolFieldFragmentBinding((FrameLayout) rootView, required, checkBox, title);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate a new {@link RegistrationV2BoolFieldFragmentBinding} from a {@link LayoutInflater}
   * @param inflater a {@link LayoutInflater} instance to inflate the layout
   * @param parent an optional parent view for the generated layout
   * @param attachToParent whether the generated layout should be attached to the parent
   * @return a new view binding instance
   */
  public static RegistrationV2BoolFieldFragmentBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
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
