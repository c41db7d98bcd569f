/*
 * Gives typed access to the views of the order transactions screen, rooted at a FrameLayout.
 * inflate builds the tree from its resource and calls bind. bind finds five children by id in a
 * fixed order and throws naming the first absent one. Four of them become public fields; the
 * fragment container must be present for bind to succeed but is not exposed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.mibetec.R;

/**
 * ViewBinding-класс для шаблона order_details_transactions_fragment.xml.
 */
public final class OrderDetailsTransactionsFragmentBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final Button downloadInvoiceButton;

  @NonNull public final TextView notice;

  /**
   * Typed as FrameLayout; if the layout gives this id to a view of another class, bind throws
   * ClassCastException.
   */
  @NonNull public final FrameLayout progress;

  @NonNull public final NestedScrollView scroller;

  private OrderDetailsTransactionsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView container, @NonNull Button downloadInvoiceButton,
      @NonNull TextView notice, @NonNull FrameLayout progress,
      @NonNull NestedScrollView scroller) {
    this.rootView = rootView;
    this.downloadInvoiceButton = downloadInvoiceButton;
    this.notice = notice;
    this.progress = progress;
    this.scroller = scroller;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDetailsTransactionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the inflated root, not parent, is handed to bind; parent still
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.order_details_transactions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailsTransactionsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Order decides which id is reported: with both notice and scroller absent, the message names
    // notice.
    missingId: {
      id = R.id.container;
      // The container is checked first, so a layout without it fails before any other lookup.
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.downloadInvoiceButton;
      Button downloadInvoiceButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadInvoiceButton == null) {
        break missingId;
      }

      id = R.id.notice;
      TextView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.scroller;
      NestedScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed.
      return new OrderDetailsTransactionsFragmentBinding((FrameLayout) rootView, container,
          downloadInvoiceButton, notice, progress, scroller);
    }
    // id still holds the failed lookup, expanded to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
