package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;
import vn.mibetec.R;

/**
 * A view binding for {@code R.layout.registration_v2_employment_type_fragment}
 */
public final class RegistrationV2EmploymentTypeFragmentBinding implements ViewBinding {

  /**
   * The root view of this layout file
   */
  private final RadioGroup root;

  /**
   * The root view of this layout file
   */
  public final RadioGroup radioGroup;

  private RegistrationV2EmploymentTypeFragmentBinding(final RadioGroup root, final RadioGroup radioGroup) {
    this.root = root;
    this.radioGroup = radioGroup;
  }

  @Override
  public final RadioGroup getRoot() {
    return root;
  }

  /**
   * Create a new {@link RegistrationV2EmploymentTypeFragmentBinding} from a {@link View}
   * @param rootView the given root view
   * @return a new view binding instance
   */
  public static RegistrationV2EmploymentTypeFragmentBinding bind(final View rootView) {
    // No child views are looked up. bind fails only on a null root, with message rootView, or on a
    // root that is not a RadioGroup.
    Objects.requireNonNull(rootView, "rootView");
    // A root of any other type throws ClassCastException here.
    final RadioGroup radioGroup = (RadioGroup) rootView;

    // root and radioGroup are the same RadioGroup instance.
    return new RegistrationV2EmploymentTypeFragmentBinding(radioGroup, radioGroup);
  }

  /**
   * Inflate a new {@link RegistrationV2EmploymentTypeFragmentBinding} from a {@link LayoutInflater}
   * @param inflater a {@link LayoutInflater} instance to inflate the layout
   * @param parent an optional parent view for the generated layout
   * @param attachToParent whether the generated layout should be attached to the parent
   * @return a new view binding instance
   */
  public static RegistrationV2EmploymentTypeFragmentBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // Inflated detached and attached separately. attachToParent true requires a non-null parent.
    final View root = inflater.inflate(R.layout.registration_v2_employment_type_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
