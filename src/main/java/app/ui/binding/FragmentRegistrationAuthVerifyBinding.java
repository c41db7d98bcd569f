/*
 * Gives typed access to the child views of the registration code-verification layout. inflate
 * builds the view tree from the layout resource and passes its root to bind. bind looks up each
 * required child by id in a fixed order, then either builds the holder or throws an exception
 * naming the first id it could not find. The holder keeps the FrameLayout root for getRoot and
 * exposes nine children as final fields, set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberel.delivery.ui.authorization.verify.VerifyCodeView;

import ru.mibetec.base.ui.views.ProgressView;

import vn.mibetec.R;

/**
 * ViewBinding-класс для шаблона fragment_registration_auth_verify.xml.
 */
public final class FragmentRegistrationAuthVerifyBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final ImageView backNavigationButton;

  @NonNull public final TextView bodyTextView;

  @NonNull public final TextView errorTextView;

  @NonNull public final ImageView helpActivityButton;

  @NonNull public final Button nextStepButton;

  @NonNull public final ProgressBar nextStepProgress;

  @NonNull public final Button sendCodeButton;

  @NonNull public final TextView timeoutTextView;

  @NonNull public final VerifyCodeView verifyCodeView;

  private FragmentRegistrationAuthVerifyBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backNavigationButton, @NonNull TextView bodyTextView,
      @NonNull TextView errorTextView, @NonNull ImageView helpActivityButton,
      @NonNull Button nextStepButton, @NonNull ProgressBar nextStepProgress,
      @NonNull ProgressView progress, @NonNull Button sendCodeButton,
      @NonNull TextView timeoutTextView, @NonNull TextView titleTextView,
      @NonNull VerifyCodeView verifyCodeView) {
    this.rootView = rootView;
    this.backNavigationButton = backNavigationButton;
    this.bodyTextView = bodyTextView;
    this.errorTextView = errorTextView;
    this.helpActivityButton = helpActivityButton;
    this.nextStepButton = nextStepButton;
    this.nextStepProgress = nextStepProgress;
    this.sendCodeButton = sendCodeButton;
    this.timeoutTextView = timeoutTextView;
    this.verifyCodeView = verifyCodeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationAuthVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here whatever the caller asked, so parent only supplies layout parameters.
    // Attaching by hand afterwards keeps the inflated view as the value handed to bind, whereas
    // inflate with true would return parent instead.
    View root = inflater.inflate(R.layout.fragment_registration_auth_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationAuthVerifyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups follow this fixed order, so when several views are absent only the first one is
    // reported. For example, with both errorTextView and timeoutTextView missing, the message
    // names errorTextView.
    missingId: {
      id = R.id.backNavigationButton;
      // findChildViewById searches the descendants of rootView and yields null when none carries
      // the id. A view that exists with another class fails at this assignment with a
      // ClassCastException, not through the missing-id path.
      ImageView backNavigationButton = ViewBindings.findChildViewById(rootView, id);
      if (backNavigationButton == null) {
        break missingId;
      }

      id = R.id.bodyTextView;
      TextView bodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.helpActivityButton;
      ImageView helpActivityButton = ViewBindings.findChildViewById(rootView, id);
      if (helpActivityButton == null) {
        break missingId;
      }

      id = R.id.nextStepButton;
      Button nextStepButton = ViewBindings.findChildViewById(rootView, id);
      if (nextStepButton == null) {
        break missingId;
      }

      id = R.id.nextStepProgress;
      ProgressBar nextStepProgress = ViewBindings.findChildViewById(rootView, id);
      if (nextStepProgress == null) {
        break missingId;
      }

      // progress and titleTextView must be present as well, or binding fails with their id.
      id = R.id.progress;
      ProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.sendCodeButton;
      Button sendCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeButton == null) {
        break missingId;
      }

      id = R.id.timeoutTextView;
      TextView timeoutTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeoutTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.verifyCodeView;
      VerifyCodeView verifyCodeView = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeView == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after every child was found, so a root of another type
      // throws ClassCastException instead of the missing-view exception.
      return new FragmentRegistrationAuthVerifyBinding((FrameLayout) rootView,
          backNavigationButton, bodyTextView, errorTextView, helpActivityButton, nextStepButton,
          nextStepProgress, progress, sendCodeButton, timeoutTextView, titleTextView,
          verifyCodeView);
    }
    // Reached only by a break, with id still set to the lookup that failed; getResourceName
    // expands it to the full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
