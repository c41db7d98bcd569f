/*
 * Wraps the view tree of R.layout.registration_v2_flow_fragment and exposes its FrameLayout root,
 * a ProgressBar child and the root again as container. inflate creates the tree and passes it to
 * bind. With only one child to find, bind checks it directly instead of using a labeled block.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.mibetec.R;

public final class RegistrationFlowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar progressBar;

  private RegistrationFlowBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the view is added to it by
    // hand after inflating.
    View root = inflater.inflate(R.layout.registration_v2_flow_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationFlowBinding bind(@NonNull View rootView) {
    // A ProgressBar under R.id.progressBar is the only required child; without it the
    // NullPointerException message carries that id's resource name.
    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
    if (progressBar == null) {
      String missingId = rootView.getResources().getResourceName(R.id.progressBar);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // container is the root itself, so it needs no lookup; both references point to the same
    // FrameLayout.
    FrameLayout container = (FrameLayout) rootView;

    return new RegistrationFlowBinding((FrameLayout) rootView, progressBar, container);
  }
}
