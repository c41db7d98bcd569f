/*
 * Wraps the view tree of R.layout.manual_code_checkin_fragment and exposes ten children of that
 * FrameLayout root: buttons, progress indicators, text views and a VerifyCodeView. inflate creates
 * the tree and passes it to bind, which resolves every child by id in a fixed order. If any child
 * is missing, bind throws a NullPointerException naming the first absent id, and no instance is
 * built.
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

public final class ManualCodeCheckinBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView bodyView;

  @NonNull
  public final ProgressView progress;

  @NonNull
  public final Button sendCodeButton;

  @NonNull
  public final ProgressBar sendCodeProgress;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ProgressBar submitProgress;

  @NonNull
  public final TextView timeoutView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final VerifyCodeView verifyCodeView;

  /**
   * Private, so a binding exists only once bind has found all ten children.
   */
  private ManualCodeCheckinBinding(@NonNull FrameLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView bodyView, @NonNull ProgressView progress,
      @NonNull Button sendCodeButton, @NonNull ProgressBar sendCodeProgress,
      @NonNull Button submitButton, @NonNull ProgressBar submitProgress,
      @NonNull TextView timeoutView, @NonNull TextView titleView,
      @NonNull VerifyCodeView verifyCodeView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bodyView = bodyView;
    this.progress = progress;
    this.sendCodeButton = sendCodeButton;
    this.sendCodeProgress = sendCodeProgress;
    this.submitButton = submitButton;
    this.submitProgress = submitProgress;
    this.timeoutView = timeoutView;
    this.titleView = titleView;
    this.verifyCodeView = verifyCodeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualCodeCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params; attaching is done by hand below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.manual_code_checkin_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManualCodeCheckinBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Several field names differ from their ids: backButton is R.id.backNavigationButton,
      // bodyView is R.id.bodyTextView, submitProgress is R.id.submitButtonProgress, and
      // timeoutView and titleView are the ids ending in TextView.
      id = R.id.backNavigationButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bodyTextView;
      TextView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      // progress must be the ProgressView class imported above, not a platform ProgressBar, or the
      // assignment fails with ClassCastException.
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

      id = R.id.sendCodeProgress;
      ProgressBar sendCodeProgress = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeProgress == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Order matters for the error message: if both R.id.submitButtonProgress and
      // R.id.titleTextView are missing, only the former is reported.
      id = R.id.submitButtonProgress;
      ProgressBar submitProgress = ViewBindings.findChildViewById(rootView, id);
      if (submitProgress == null) {
        break missingId;
      }

      id = R.id.timeoutTextView;
      TextView timeoutView = ViewBindings.findChildViewById(rootView, id);
      if (timeoutView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.verifyCodeView;
      VerifyCodeView verifyCodeView = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ManualCodeCheckinBinding((FrameLayout) rootView, backButton, bodyView, progress,
          sendCodeButton, sendCodeProgress, submitButton, submitProgress, timeoutView, titleView,
          verifyCodeView);
    }
    // id still holds the last id assigned before the break, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
