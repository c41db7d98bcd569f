package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zenberel.utils.ButtonPlus;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.mibetec.R;

/**
 * A view binding for {@code R.layout.registration_v2_composite_step_fragment}
 */
public final class CompositeStepBinding implements ViewBinding {

  /**
   * The root view of this layout file
   */
  private final LinearLayout root;

  /**
   * A {@link com.zenberel.utils.ButtonPlus } with ID {@code actionButton}
   */
  public final ButtonPlus actionButton;

  /**
   * A {@link android.widget.ProgressBar } with ID {@code actionButtonProgressBar}
   */
  public final ProgressBar progressBar;

  /**
   * A {@link StepHeaderBinding } with ID {@code toolbar}
   */
  public final StepHeaderBinding toolbar;

  private CompositeStepBinding(final LinearLayout root, final ButtonPlus actionButton,
      final FrameLayout actionButtonContainer, final ProgressBar progressBar,
      final LinearLayout itemsContainer, final StepHeaderBinding toolbar) {
    this.root = root;
    this.actionButton = actionButton;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  public final LinearLayout getRoot() {
    return root;
  }

  /**
   * Create a new {@link CompositeStepBinding} from a {@link View}
   * @param rootView the given root view
   * @return a new view binding instance
   */
  public static CompositeStepBinding bind(final View rootView) {
    // Five views are required, checked in this order. id always names the one being looked up, so
    // the error reports the first absent view.
    int id;
    missingId: {
      id = R.id.actionButton;
      final ButtonPlus actionButton = (ButtonPlus) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // actionButtonContainer and itemsContainer must exist or bind throws, though they are not
      // exposed as fields.
      id = R.id.actionButtonContainer;
      final FrameLayout actionButtonContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionButtonContainer == null) {
        break missingId;
      }

      id = R.id.actionButtonProgressBar;
      final ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.itemsContainer;
      final LinearLayout itemsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // toolbar is fetched as a plain View because its children are bound by a nested binding
      // rather than by this class.
      final View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // StepHeaderBinding.bind applies its own checks. Any exception it throws propagates
      // unchanged and is not routed through missingId, so the message then names a view inside the
      // toolbar.
      final StepHeaderBinding binding_toolbar = StepHeaderBinding.bind(toolbar);

      // The root cast comes last. A root that is not a LinearLayout fails only after every child
      // lookup succeeded.
      return new CompositeStepBinding((LinearLayout) rootView, actionButton, actionButtonContainer, progressBar, itemsContainer, binding_toolbar);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate a new {@link CompositeStepBinding} from a {@link LayoutInflater}
   * @param inflater a {@link LayoutInflater} instance to inflate the layout
   * @param parent an optional parent view for the generated layout
   * @param attachToParent whether the generated layout should be attached to the parent
   * @return a new view binding instance
   */
  public static CompositeStepBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // bind runs after the optional addView, so a failure leaves the root attached. attachToParent
    // true requires a non-null parent.
    final View root = inflater.inflate(R.layout.registration_v2_composite_step_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
