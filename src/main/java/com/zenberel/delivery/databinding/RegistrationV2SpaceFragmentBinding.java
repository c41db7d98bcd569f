/*
 * Binds the registration_v2_space_fragment layout, whose single view is both root and spaceView.
 * inflate creates it and calls bind, which stores the view twice without any cast. Any View type
 * is accepted.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import vn.mibetec.R;

public final class RegistrationV2SpaceFragmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View spaceView;

  private RegistrationV2SpaceFragmentBinding(@NonNull View rootView, @NonNull View spaceView) {
    this.rootView = rootView;
    this.spaceView = spaceView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationV2SpaceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent by hand. A null parent with
    // attachToParent true is not allowed.
    View root = inflater.inflate(R.layout.registration_v2_space_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationV2SpaceFragmentBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView". No other check follows.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    View spaceView = rootView;

    return new RegistrationV2SpaceFragmentBinding(rootView, spaceView);
  }
}
