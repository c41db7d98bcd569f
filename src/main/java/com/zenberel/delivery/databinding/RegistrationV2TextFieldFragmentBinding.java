/*
 * Binds the registration_v2_text_field_fragment layout, a FrameLayout root holding an EditText, a
 * CustomTextInputLayout and a required-mark view. inflate builds the tree and passes it to bind.
 * bind resolves the three ids in order and either wraps them with the root or throws a
 * NullPointerException naming the first id not found.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mibetec.base.ui.views.CustomTextInputLayout;

import vn.mibetec.R;

public final class RegistrationV2TextFieldFragmentBinding implements ViewBinding {
  private final FrameLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final CustomTextInputLayout inputLayout;

  /**
   * Declared as plain View, so any view type with the requiredMark id satisfies bind.
   */
  @NonNull
  public final View requiredMark;

  private RegistrationV2TextFieldFragmentBinding(@NonNull FrameLayout rootView, @NonNull EditText editText,
      @NonNull CustomTextInputLayout inputLayout, @NonNull View requiredMark) {
    this.rootView = rootView;
    this.editText = editText;
    this.inputLayout = inputLayout;
    this.requiredMark = requiredMark;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationV2TextFieldFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.editText;
      // The EditText is looked up from the root, not from inputLayout, so it only has to lie
      // somewhere beneath the root for bind to succeed.
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      CustomTextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.requiredMark;
      View requiredMark = ViewBindings.findChildViewById(rootView, id);
      if (requiredMark == null) {
        break missingId;
      }

      return new RegistrationV2TextFieldFragmentBinding((FrameLayout) rootView, editText, inputLayout,
          requiredMark);
    }
    // For example, a layout lacking requiredMark passes the first two checks, and the message ends
    // with the resource name of R.id.requiredMark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RegistrationV2TextFieldFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.registration_v2_text_field_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
