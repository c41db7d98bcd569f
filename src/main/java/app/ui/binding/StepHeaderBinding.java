/*
 * Binds an existing view tree whose root is a LinearLayout holding a back button and two text
 * views. There is no inflate method, so a caller must pass an already created view to bind. bind
 * resolves the three children by id, casts the root and builds the binding. A missing child throws
 * a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.mibetec.R;

public final class StepHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView stepView;

  @NonNull
  public final TextView titleView;

  /**
   * step_header is the root itself and is not stored.
   */
  private StepHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton,
      @NonNull TextView stepView, @NonNull TextView titleView, @NonNull LinearLayout step_header) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.stepView = stepView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    // Each lookup records its id first. A null result breaks out, leaving id on the missing view,
    // and the later lookups are skipped.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.stepView;
      TextView stepView = ViewBindings.findChildViewById(rootView, id);
      if (stepView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast runs after all three children are found. A non-LinearLayout root throws
      // ClassCastException here.
      LinearLayout step_header = (LinearLayout) rootView;

      return new StepHeaderBinding((LinearLayout) rootView, backButton, stepView, titleView,
          step_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
