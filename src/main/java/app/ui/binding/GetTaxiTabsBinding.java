/*
 * Binds the get_taxi_tabs_fragment layout to typed fields. inflate builds the view tree from that
 * layout and hands it to bind, which looks up the bar, the tab strip and the ViewPager2 by id and
 * wraps them together with the root. bind can also be called on a tree inflated elsewhere, as long
 * as its root is a LinearLayout holding all three ids. The fields are final and set once in the
 * private constructor, so a binding never changes which views it points at.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.zenberel.delivery.ui.ActivityBar;
import com.zenberel.delivery.ui.TabLayoutPlus;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.mibetec.R;

public final class GetTaxiTabsBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Found under R.id.bar, not under an id matching this field's name.
   */
  @NonNull
  public final ActivityBar activityBar;

  /**
   * Bound to R.id.indicator, so renaming that id in the layout makes bind throw.
   */
  @NonNull
  public final TabLayoutPlus tabLayout;

  @NonNull
  public final ViewPager2 pager;

  private GetTaxiTabsBinding(@NonNull LinearLayout rootView, @NonNull ActivityBar activityBar,
      @NonNull TabLayoutPlus tabLayout, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.activityBar = activityBar;
    this.tabLayout = tabLayout;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GetTaxiTabsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.bar;
      ActivityBar activityBar = ViewBindings.findChildViewById(rootView, id);
      if (activityBar == null) {
        break missingId;
      }

      id = R.id.indicator;
      TabLayoutPlus tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout, even when all
      // three children were found.
      return new GetTaxiTabsBinding((LinearLayout) rootView, activityBar, tabLayout, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GetTaxiTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.get_taxi_tabs_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
