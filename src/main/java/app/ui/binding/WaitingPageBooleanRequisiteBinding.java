/*
 * Binds the waiting_page_boolean_requisite_fragment layout, whose LinearLayout root holds a
 * SwitchCompat. inflate builds the tree, and bind finds the switch by id. bind then either wraps
 * the switch with the root or throws a NullPointerException with the id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.mibetec.R;

public final class WaitingPageBooleanRequisiteBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Must be an androidx.appcompat SwitchCompat in the layout, not a platform Switch, or the typed
   * assignment in bind fails.
   */
  @NonNull
  public final SwitchCompat switcher;

  private WaitingPageBooleanRequisiteBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat switcher) {
    this.rootView = rootView;
    this.switcher = switcher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitingPageBooleanRequisiteBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.switcher;
      SwitchCompat switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      return new WaitingPageBooleanRequisiteBinding((LinearLayout) rootView, switcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WaitingPageBooleanRequisiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating with attachToRoot false. The returned binding's
    // root is therefore the inflated view in both cases, never the parent.
    View root = inflater.inflate(R.layout.waiting_page_boolean_requisite_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
