/*
 * Wraps the view tree of R.layout.registration_v2_gst_compliance_field_fragment and exposes its
 * FrameLayout root plus three children: a plain View, an AppCompatCheckBox and a TextView. inflate
 * creates the tree and hands it to bind. bind resolves the children in the order required,
 * switcher, title, and throws a NullPointerException naming the first absent id.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.mibetec.R;

public final class RegistrationV2GstComplianceFieldFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View required;

  @NonNull
  public final AppCompatCheckBox switchBox;

  @NonNull
  public final TextView title;

  /**
   * Private, so an instance exists only once bind has found all three children.
   */
  private RegistrationV2GstComplianceFieldFragmentBinding(@NonNull FrameLayout rootView, @NonNull View required,
      @NonNull AppCompatCheckBox switchBox, @NonNull TextView title) {
    this.rootView = rootView;
    this.required = required;
    this.switchBox = switchBox;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationV2GstComplianceFieldFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only; when attachToParent is true it must be non-null, since
    // addView is called on it below.
    View root = inflater.inflate(R.layout.registration_v2_gst_compliance_field_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationV2GstComplianceFieldFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.required;
      // required is typed as plain View, so any view class under R.id.required passes this
      // lookup.
      View required = ViewBindings.findChildViewById(rootView, id);
      if (required == null) {
        break missingId;
      }

      // The checkbox is looked up under R.id.switcher but stored as switchBox; the view with that
      // id must be an AppCompatCheckBox or its subclass, or the assignment throws
      // ClassCastException.
      id = R.id.switcher;
      AppCompatCheckBox switchBox = ViewBindings.findChildViewById(rootView, id);
      if (switchBox == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new RegistrationV2GstComplianceFieldFragmentBinding((FrameLayout) rootView, required, switchBox,
          title);
    }
    // id holds whichever of the three ids failed, so the message names exactly one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
