/*
 * Wraps a view tree inflated from R.layout.edit_order_view_holder and holds its FrameLayout root
 * and one ContactView child. inflate creates the tree and passes it to bind, which finds the child
 * or throws with the name of its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberel.delivery.ui.orders.detail.ContactView;

import vn.mibetec.R;

public final class EditOrderViewHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ContactView contactView;

  private EditOrderViewHolderBinding(@NonNull FrameLayout rootView,
      @NonNull ContactView contactView) {
    this.rootView = rootView;
    this.contactView = contactView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditOrderViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because the view is added to it by hand
    // after inflating without attaching.
    View root = inflater.inflate(R.layout.edit_order_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditOrderViewHolderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The ContactView is found under R.id.editButton, so that id in the layout must belong to a
      // ContactView; a different view class there fails at this assignment.
      id = R.id.editButton;
      ContactView contactView = ViewBindings.findChildViewById(rootView, id);
      if (contactView == null) {
        break missingId;
      }

      // The inflated root must be a FrameLayout for this cast to succeed.
      return new EditOrderViewHolderBinding((FrameLayout) rootView, contactView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
