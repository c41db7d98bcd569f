/*
 * Binds the goods_and_services_tax_form_fragment layout. Its LinearLayout root holds an appcompat
 * Toolbar, a RecyclerView, a FrameLayout named progress, and a failure LinearLayout with an error
 * TextView and a retry Button. inflate builds the tree from the layout, then bind looks up each id
 * in turn and wraps the results. The lookups run in a fixed order, so when several views are
 * missing only the first of them is reported.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.mibetec.R;

public final class GoodsAndServicesTaxFormBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Written fully qualified as androidx.appcompat.widget.Toolbar. The layout must use that class
   * or a subclass for this id, or the typed assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final androidx.appcompat.widget.Toolbar bar;

  @NonNull
  public final TextView errorMessageView;

  @NonNull
  public final LinearLayout failure;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Button retryRequestButton;

  private GoodsAndServicesTaxFormBinding(@NonNull LinearLayout rootView,
      @NonNull androidx.appcompat.widget.Toolbar bar, @NonNull TextView errorMessageView,
      @NonNull LinearLayout failure, @NonNull FrameLayout progress,
      @NonNull RecyclerView recycler, @NonNull Button retryRequestButton) {
    this.rootView = rootView;
    this.bar = bar;
    this.errorMessageView = errorMessageView;
    this.failure = failure;
    this.progress = progress;
    this.recycler = recycler;
    this.retryRequestButton = retryRequestButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsAndServicesTaxFormBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Worked case: if progress and recycler are both absent, the checks for bar, errorMessageView
    // and failure pass. The progress check then breaks out with id set to R.id.progress, and
    // recycler is never looked up.
    missingId: {
      id = R.id.bar;
      androidx.appcompat.widget.Toolbar bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.errorMessageView;
      TextView errorMessageView = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageView == null) {
        break missingId;
      }

      id = R.id.failure;
      LinearLayout failure = ViewBindings.findChildViewById(rootView, id);
      if (failure == null) {
        break missingId;
      }

      id = R.id.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.retryRequestButton;
      Button retryRequestButton = ViewBindings.findChildViewById(rootView, id);
      if (retryRequestButton == null) {
        break missingId;
      }

      return new GoodsAndServicesTaxFormBinding((LinearLayout) rootView, bar, errorMessageView,
          failure, progress, recycler, retryRequestButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GoodsAndServicesTaxFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.goods_and_services_tax_form_fragment, parent, false);
    // When attachToParent is true, the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
