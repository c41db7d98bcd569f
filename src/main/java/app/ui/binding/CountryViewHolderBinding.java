/*
 * Wraps a view tree inflated from R.layout.country_view_holder and exposes its ConstraintLayout
 * root, two ImageViews and a TextView. The root is exposed a second time as containerLayout.
 * inflate creates the tree and passes it to bind. bind looks up the three children in a fixed
 * order and builds the instance, throwing on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.mibetec.R;

public final class CountryViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkImageView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ImageView flagView;

  @NonNull
  public final TextView localNameView;

  /**
   * Parameter order differs from field order; containerLayout comes last and receives the same
   * object as rootView.
   */
  private CountryViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkImageView, @NonNull ImageView flagView,
      @NonNull TextView localNameView, @NonNull ConstraintLayout containerLayout) {
    this.rootView = rootView;
    this.checkImageView = checkImageView;
    this.flagView = flagView;
    this.localNameView = localNameView;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below, and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.country_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryViewHolderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so if both checkImageView and flagView are missing, the
      // exception names R.id.checkImageView and flagView is never searched.
      id = R.id.checkImageView;
      ImageView checkImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkImageView == null) {
        break missingId;
      }

      id = R.id.flagView;
      ImageView flagView = ViewBindings.findChildViewById(rootView, id);
      if (flagView == null) {
        break missingId;
      }

      id = R.id.localNameView;
      TextView localNameView = ViewBindings.findChildViewById(rootView, id);
      if (localNameView == null) {
        break missingId;
      }

      // The container is the root view itself, so it is obtained by cast rather than searched for
      // among the children.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      return new CountryViewHolderBinding((ConstraintLayout) rootView, checkImageView, flagView,
          localNameView, containerLayout);
    }
    // getResourceName turns the numeric id of the missing view into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
