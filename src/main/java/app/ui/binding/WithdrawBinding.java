/*
 * Binds the withdraw_fragment layout, whose root is a FrameLayout. It exposes an amount
 * EditTextPlus, cancel and withdraw ButtonPlus views, a description TextView, a commission notice
 * TextView and a ProgressBar. inflate creates the tree and calls bind, which checks eight ids in
 * order and throws a NullPointerException naming the first absent one. Those eight include a
 * buttonsContainer LinearLayout and a titleTextView TextView, so the layout must keep both for
 * bind to succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenberel.utils.ButtonPlus;
import com.zenberel.utils.EditTextPlus;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.mibetec.R;

public final class WithdrawBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so a layout with another root type throws
   * ClassCastException after all lookups pass.
   */
  private final FrameLayout rootView;

  @NonNull
  public final EditTextPlus amountEditText;

  @NonNull
  public final ButtonPlus cancelButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ButtonPlus withdrawButton;

  @NonNull
  public final TextView withdrawCommissionNotice;

  private WithdrawBinding(@NonNull FrameLayout rootView, @NonNull EditTextPlus amountEditText,
      @NonNull LinearLayout buttonsContainer, @NonNull ButtonPlus cancelButton,
      @NonNull TextView description, @NonNull ProgressBar progress, @NonNull TextView titleView,
      @NonNull ButtonPlus withdrawButton, @NonNull TextView withdrawCommissionNotice) {
    this.rootView = rootView;
    this.amountEditText = amountEditText;
    this.cancelButton = cancelButton;
    this.description = description;
    this.progress = progress;
    this.withdrawButton = withdrawButton;
    this.withdrawCommissionNotice = withdrawCommissionNotice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.amountEditText;
      EditTextPlus amountEditText = ViewBindings.findChildViewById(rootView, id);
      if (amountEditText == null) {
        break missingId;
      }

      // The layout must still define buttonsContainer, or bind throws here.
      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      ButtonPlus cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The id is titleTextView while the local is titleView. A missing title stops bind here with
      // R.id.titleTextView in the message.
      id = R.id.titleTextView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.withdrawButton;
      ButtonPlus withdrawButton = ViewBindings.findChildViewById(rootView, id);
      if (withdrawButton == null) {
        break missingId;
      }

      id = R.id.withdrawCommissionNotice;
      TextView withdrawCommissionNotice = ViewBindings.findChildViewById(rootView, id);
      if (withdrawCommissionNotice == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters, which are listed in the same order
      // as the lookups above.
      return new WithdrawBinding((FrameLayout) rootView, amountEditText, buttonsContainer,
          cancelButton, description, progress, titleView, withdrawButton, withdrawCommissionNotice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but not attached, so the FrameLayout root is what
    // bind receives and checks.
    View root = inflater.inflate(R.layout.withdraw_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
