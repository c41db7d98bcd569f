/*
 * Gives typed access to the buttons, text, containers and switch of the get_taxi_home_fragment
 * layout. inflate creates the tree and hands its root to bind. bind looks up twelve children by id
 * in a fixed order and passes them, with the root cast to LinearLayout, to the private
 * constructor. The first child that cannot be found stops the process with a NullPointerException
 * carrying that child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.mibetec.R;

public final class GetTaxiHomeFragmentBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind requires it to be a LinearLayout, or its cast
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button activeOrderBtn;

  @NonNull
  public final TextView courierFullName;

  @NonNull
  public final LinearLayout courierGreetingContainer;

  @NonNull
  public final ImageButton focusCourierLocationBtn;

  @NonNull
  public final FrameLayout heatMapContainer;

  @NonNull
  public final ImageButton help;

  @NonNull
  public final ImageButton messages;

  @NonNull
  public final ImageButton orders;

  @NonNull
  public final ImageButton profile;

  @NonNull
  public final SwitchCompat switcher;

  /**
   * mapWrapperContainer and surge are passed in but not stored, so no field exposes them. bind
   * still throws if either is missing from the tree.
   */
  private GetTaxiHomeFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button activeOrderBtn,
      @NonNull TextView courierFullName, @NonNull LinearLayout courierGreetingContainer,
      @NonNull ImageButton focusCourierLocationBtn, @NonNull FrameLayout heatMapContainer,
      @NonNull ImageButton help, @NonNull FragmentContainerView mapWrapperContainer,
      @NonNull ImageButton messages, @NonNull ImageButton orders, @NonNull ImageButton profile,
      @NonNull FragmentContainerView surge, @NonNull SwitchCompat switcher) {
    this.rootView = rootView;
    this.activeOrderBtn = activeOrderBtn;
    this.courierFullName = courierFullName;
    this.courierGreetingContainer = courierGreetingContainer;
    this.focusCourierLocationBtn = focusCourierLocationBtn;
    this.heatMapContainer = heatMapContainer;
    this.help = help;
    this.messages = messages;
    this.orders = orders;
    this.profile = profile;
    this.switcher = switcher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GetTaxiHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent. When
    // attachToParent is true the root is added manually, which requires a non-null parent.
    View root = inflater.inflate(R.layout.get_taxi_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GetTaxiHomeFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    // id always holds the id of the lookup in progress, so breaking out leaves it naming the view
    // that was not found. For example, if help is absent, id is R.id.help. messages, orders and
    // the later lookups never run, so only help is reported even when several views are missing.
    missingId: {
      id = R.id.activeOrderBtn;
      Button activeOrderBtn = ViewBindings.findChildViewById(rootView, id);
      if (activeOrderBtn == null) {
        break missingId;
      }

      id = R.id.courierFullName;
      TextView courierFullName = ViewBindings.findChildViewById(rootView, id);
      if (courierFullName == null) {
        break missingId;
      }

      id = R.id.courierGreetingContainer;
      LinearLayout courierGreetingContainer = ViewBindings.findChildViewById(rootView, id);
      if (courierGreetingContainer == null) {
        break missingId;
      }

      id = R.id.focusCourierLocationBtn;
      ImageButton focusCourierLocationBtn = ViewBindings.findChildViewById(rootView, id);
      if (focusCourierLocationBtn == null) {
        break missingId;
      }

      id = R.id.heatMapContainer;
      FrameLayout heatMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (heatMapContainer == null) {
        break missingId;
      }

      id = R.id.help;
      ImageButton help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.mapWrapperContainer;
      FragmentContainerView mapWrapperContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapWrapperContainer == null) {
        break missingId;
      }

      id = R.id.messages;
      ImageButton messages = ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      id = R.id.orders;
      ImageButton orders = ViewBindings.findChildViewById(rootView, id);
      if (orders == null) {
        break missingId;
      }

      id = R.id.profile;
      ImageButton profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.surge;
      FragmentContainerView surge = ViewBindings.findChildViewById(rootView, id);
      if (surge == null) {
        break missingId;
      }

      id = R.id.switcher;
      SwitchCompat switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups succeed. A non-LinearLayout root with every
      // child present throws ClassCastException here rather than the missing-view error.
      return new GetTaxiHomeFragmentBinding((LinearLayout) rootView, activeOrderBtn,
          courierFullName, courierGreetingContainer, focusCourierLocationBtn, heatMapContainer,
          help, mapWrapperContainer, messages, orders, profile, surge, switcher);
    }
    // getResourceName converts the failing int id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
