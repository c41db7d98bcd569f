/*
 * Wraps the view tree of R.layout.registration_v2_header_fragment and holds its LinearLayout root,
 * a TextView under R.id.headerView and a View under R.id.requiredMark. inflate creates the tree
 * and passes it to bind. bind finds both children in order and builds the instance, or throws
 * naming the first absent id.
 */
package com.zenberel.delivery.databinding;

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

public final class RegistrationV2HeaderFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerView;

  @NonNull
  public final View requiredMark;

  private RegistrationV2HeaderFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView headerView,
      @NonNull View requiredMark) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.requiredMark = requiredMark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationV2HeaderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the view is added to it by
    // hand after inflating.
    View root = inflater.inflate(R.layout.registration_v2_header_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationV2HeaderFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.headerView;
      TextView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // requiredMark is typed as plain View, so any view class under R.id.requiredMark satisfies
      // this lookup.
      id = R.id.requiredMark;
      View requiredMark = ViewBindings.findChildViewById(rootView, id);
      if (requiredMark == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new RegistrationV2HeaderFragmentBinding((LinearLayout) rootView, headerView, requiredMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
