/*
 * Wraps the view tree of R.layout.messages_activity and exposes its LinearLayout root, an
 * ActivityBar, a MyViewPager and a TabLayoutPlus. The short inflate overload delegates to the full
 * one, which inflates and calls bind. bind looks up four children in order, including a
 * FragmentContainerView, and throws on the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberel.delivery.ui.ActivityBar;
import com.zenberel.delivery.ui.TabLayoutPlus;
import com.zenberel.utils.MyViewPager;

import vn.mibetec.R;

public final class MessagesActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActivityBar activityBar;

  @NonNull
  public final MyViewPager contentPager;

  @NonNull
  public final TabLayoutPlus pageIndicator;

  private MessagesActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ActivityBar activityBar, @NonNull MyViewPager contentPager,
      @NonNull TabLayoutPlus pageIndicator, @NonNull FragmentContainerView surgeFragment) {
    this.rootView = rootView;
    this.activityBar = activityBar;
    this.contentPager = contentPager;
    this.pageIndicator = pageIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and is never
    // attached; the addView branch is not reached on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it below.
    View root = inflater.inflate(R.layout.messages_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.activityBar;
      ActivityBar activityBar = ViewBindings.findChildViewById(rootView, id);
      if (activityBar == null) {
        break missingId;
      }

      // contentPager is looked up under R.id.contentContainer, so the view with that id must be a
      // MyViewPager.
      id = R.id.contentContainer;
      MyViewPager contentPager = ViewBindings.findChildViewById(rootView, id);
      if (contentPager == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      TabLayoutPlus pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      // bind also requires a FragmentContainerView under R.id.surgeFragment; if it is absent, the
      // exception names that id.
      id = R.id.surgeFragment;
      FragmentContainerView surgeFragment = ViewBindings.findChildViewById(rootView, id);
      if (surgeFragment == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new MessagesActivityBinding((LinearLayout) rootView, activityBar, contentPager,
          pageIndicator, surgeFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
