/*
 * Binds the route_composite_pay_view_holder layout, exposing an entries LinearLayout and a
 * LineChartView under a LinearLayout root. inflate creates the tree and defers to bind. bind
 * requires both ids to resolve and otherwise throws with the name of the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenberel.utils.line_chart.LineChartView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.mibetec.R;

public final class RouteCompositePayBinding implements ViewBinding {
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout entriesContainer;

  /**
   * bind assigns the lookup result to this type, so a view with this id of a different class fails
   * with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final LineChartView lineChartView;

  private RouteCompositePayBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout entriesContainer, @NonNull LineChartView lineChartView) {
    this.rootView = rootView;
    this.entriesContainer = entriesContainer;
    this.lineChartView = lineChartView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteCompositePayBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.entriesContainer;
      LinearLayout entriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (entriesContainer == null) {
        break missingId;
      }

      id = R.id.lineChartView;
      LineChartView lineChartView = ViewBindings.findChildViewById(rootView, id);
      if (lineChartView == null) {
        break missingId;
      }

      return new RouteCompositePayBinding((LinearLayout) rootView, entriesContainer,
          lineChartView);
    }
    // Reached only through a break, so id holds the id just looked up, either
    // R.id.entriesContainer or R.id.lineChartView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RouteCompositePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.route_composite_pay_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
