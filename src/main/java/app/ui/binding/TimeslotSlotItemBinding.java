/*
 * Binds the timeslots_list_item_slot layout, a FrameLayout root holding the interval, cost,
 * place-name and status texts, the status icons, the tags row and the transport-type image.
 * inflate creates the tree and passes the root to bind. bind looks up ten children in a fixed
 * order, casts the root and builds the binding. The first child not found causes a
 * NullPointerException whose message names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import vn.mibetec.R;

public final class TimeslotSlotItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView costTextView;

  @NonNull
  public final TextView geoKeyPointNameView;

  @NonNull
  public final TextView intervalTextView;

  @NonNull
  public final ConstraintLayout statusContainer;

  @NonNull
  public final ImageView statusIconView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final LinearLayout tags;

  @NonNull
  public final ImageView transportTypeView;

  /**
   * slotInfoView and statusIconBackgroundView are not kept in fields. bind still requires them to
   * exist.
   */
  private TimeslotSlotItemBinding(@NonNull FrameLayout rootView, @NonNull TextView costTextView,
      @NonNull TextView geoKeyPointNameView, @NonNull TextView intervalTextView,
      @NonNull FlexboxLayout slotInfoView, @NonNull ConstraintLayout statusContainer,
      @NonNull FrameLayout statusIconBackgroundView, @NonNull ImageView statusIconView,
      @NonNull TextView statusTextView, @NonNull LinearLayout tags,
      @NonNull ImageView transportTypeView) {
    this.rootView = rootView;
    this.costTextView = costTextView;
    this.geoKeyPointNameView = geoKeyPointNameView;
    this.intervalTextView = intervalTextView;
    this.statusContainer = statusContainer;
    this.statusIconView = statusIconView;
    this.statusTextView = statusTextView;
    this.tags = tags;
    this.transportTypeView = transportTypeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeslotSlotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind gets the FrameLayout rather than parent. It is then
    // attached manually, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.timeslots_list_item_slot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeslotSlotItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    // id is updated before every lookup and a null result breaks out of the block, so id
    // identifies the first missing view. For example, if statusIconView is absent, id is
    // R.id.statusIconView and statusTextView, tags and transportTypeView are not searched.
    missingId: {
      id = R.id.costTextView;
      TextView costTextView = ViewBindings.findChildViewById(rootView, id);
      if (costTextView == null) {
        break missingId;
      }

      id = R.id.geoKeyPointNameView;
      TextView geoKeyPointNameView = ViewBindings.findChildViewById(rootView, id);
      if (geoKeyPointNameView == null) {
        break missingId;
      }

      id = R.id.intervalTextView;
      TextView intervalTextView = ViewBindings.findChildViewById(rootView, id);
      if (intervalTextView == null) {
        break missingId;
      }

      id = R.id.slotInfoView;
      FlexboxLayout slotInfoView = ViewBindings.findChildViewById(rootView, id);
      if (slotInfoView == null) {
        break missingId;
      }

      id = R.id.statusContainer;
      ConstraintLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.statusIconBackgroundView;
      FrameLayout statusIconBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (statusIconBackgroundView == null) {
        break missingId;
      }

      id = R.id.statusIconView;
      ImageView statusIconView = ViewBindings.findChildViewById(rootView, id);
      if (statusIconView == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.tags;
      LinearLayout tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.transportTypeView;
      ImageView transportTypeView = ViewBindings.findChildViewById(rootView, id);
      if (transportTypeView == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups pass. A non-FrameLayout root throws
      // ClassCastException here.
      return new TimeslotSlotItemBinding((FrameLayout) rootView, costTextView, geoKeyPointNameView,
          intervalTextView, slotInfoView, statusContainer, statusIconBackgroundView, statusIconView,
          statusTextView, tags, transportTypeView);
    }
    // getResourceName supplies the package:id/entry name of the missing view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
