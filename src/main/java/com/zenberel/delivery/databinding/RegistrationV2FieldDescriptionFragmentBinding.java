package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.mibetec.R;

/**
 * A view binding for {@code R.layout.registration_v2_field_description_fragment}
 */
public final class RegistrationV2FieldDescriptionFragmentBinding implements ViewBinding {

  /**
   * The root view of this layout file
   */
  private final FrameLayout root;

  /**
   * A {@link android.widget.TextView } with ID {@code textView}
   */
  public final TextView textView;

  private RegistrationV2FieldDescriptionFragmentBinding(final FrameLayout root, final TextView textView) {
    this.root = root;
    this.textView = textView;
  }

  @Override
  public final FrameLayout getRoot() {
    return root;
  }

  /**
   * Create a new {@link RegistrationV2FieldDescriptionFragmentBinding} from a {@link View}
   * @param rootView the given root view
   * @return a new view binding instance
   */
  public static RegistrationV2FieldDescriptionFragmentBinding bind(final View rootView) {
    // Only one view is required, so a null result is handled inline without a labelled block.
    final TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView);
    if (textView == null) {
      // The message names the textView ID through its resource name.
      final String missingId = rootView.getResources().getResourceName(R.id.textView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast runs only after the text view is found. A root that is not a FrameLayout
    // throws ClassCastException.
    return new RegistrationV2FieldDescriptionFragmentBinding((FrameLayout) rootView, textView);
  }

  /**
   * Inflate a new {@link RegistrationV2FieldDescriptionFragmentBinding} from a {@link LayoutInflater}
   * @param inflater a {@link LayoutInflater} instance to inflate the layout
   * @param parent an optional parent view for the generated layout
   * @param attachToParent whether the generated layout should be attached to the parent
   * @return a new view binding instance
   */
  public static RegistrationV2FieldDescriptionFragmentBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // The root is inflated detached and attached by hand. bind runs after the add, and a null
    // parent with attachToParent true throws.
    final View root = inflater.inflate(R.layout.registration_v2_field_description_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
