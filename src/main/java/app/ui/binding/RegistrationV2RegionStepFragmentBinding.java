/*
 * Gives typed access to the views of the region registration step, rooted at a BaseLinearLayout.
 * inflate builds the tree from its resource and calls bind. bind finds five children by id in a
 * fixed order, treats the root itself as the content view, and binds the toolbar include as a
 * nested StepHeaderBinding. A missing id stops binding with an exception naming the first absent
 * one; otherwise four views and the nested toolbar binding are exposed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberel.utils.ButtonPlus;

import ru.mibetec.base.ui.base.BaseLinearLayout;

import vn.mibetec.R;

/**
 * ViewBinding-класс для шаблона registration_v2_region_step_fragment.xml.
 */
public final class RegistrationV2RegionStepFragmentBinding implements ViewBinding {
  /**
   * Same object bind passes as content, so both refer to the root view.
   */
  @NonNull private final BaseLinearLayout rootView;

  @NonNull public final ButtonPlus actionButton;

  @NonNull public final ProgressBar actionButtonProgressBar;

  @NonNull public final TextView bigTitleView;

  @NonNull public final RecyclerView recyclerView;

  /**
   * Nested binding over the toolbar include rather than the raw view.
   */
  @NonNull public final StepHeaderBinding toolbar;

  private RegistrationV2RegionStepFragmentBinding(@NonNull BaseLinearLayout rootView,
      @NonNull ButtonPlus actionButton, @NonNull FrameLayout actionButtonContainer,
      @NonNull ProgressBar actionButtonProgressBar, @NonNull TextView bigTitleView,
      @NonNull RecyclerView recyclerView, @NonNull BaseLinearLayout content,
      @NonNull StepHeaderBinding toolbar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionButtonProgressBar = actionButtonProgressBar;
    this.bigTitleView = bigTitleView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public BaseLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationV2RegionStepFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters; attaching separately keeps the inflated root as the
    // view passed to bind.
    View root = inflater.inflate(R.layout.registration_v2_region_step_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationV2RegionStepFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in this order, so with both bigTitleView and recyclerView absent the message
    // names bigTitleView.
    missingId: {
      id = R.id.actionButton;
      ButtonPlus actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.actionButtonContainer;
      FrameLayout actionButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonContainer == null) {
        break missingId;
      }

      id = R.id.actionButtonProgressBar;
      ProgressBar actionButtonProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonProgressBar == null) {
        break missingId;
      }

      id = R.id.bigTitleView;
      TextView bigTitleView = ViewBindings.findChildViewById(rootView, id);
      if (bigTitleView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast before the toolbar lookup, so a root of another type throws
      // ClassCastException even when toolbar is also missing; the reference serves as both root
      // and content.
      BaseLinearLayout content = (BaseLinearLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after toolbar was found; anything the nested bind throws propagates from here.
      StepHeaderBinding binding_toolbar = StepHeaderBinding.bind(toolbar);

      return new RegistrationV2RegionStepFragmentBinding(content, actionButton,
          actionButtonContainer, actionButtonProgressBar, bigTitleView, recyclerView, content,
          binding_toolbar);
    }
    // id holds the failed lookup, expanded to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
