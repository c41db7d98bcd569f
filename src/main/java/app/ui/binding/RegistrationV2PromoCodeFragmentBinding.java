/*
 * Gives typed access to the promo-code entry views of a registration layout rooted at a
 * ConstraintLayout. inflate builds the tree from its resource and calls bind. bind finds the input
 * layout, description, field, progress bar and status text by id in that order, then either builds
 * the holder or throws naming the first absent id. All five children become final fields, set once
 * in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mibetec.base.ui.views.CustomTextInputLayout;

import vn.mibetec.R;

/**
 * ViewBinding-класс для шаблона registration_v2_promo_code_fragment.xml.
 */
public final class RegistrationV2PromoCodeFragmentBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final CustomTextInputLayout inputLayout;

  @NonNull public final TextView promoCodeDescription;

  /**
   * Typed as EditText; if the layout gives this id to a view of another class, bind throws
   * ClassCastException at the lookup.
   */
  @NonNull public final EditText promoCodeField;

  @NonNull public final ProgressBar promoCodeVerificationProgress;

  @NonNull public final TextView promoCodeVerificationStatus;

  private RegistrationV2PromoCodeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextInputLayout inputLayout, @NonNull TextView promoCodeDescription,
      @NonNull EditText promoCodeField, @NonNull ProgressBar promoCodeVerificationProgress,
      @NonNull TextView promoCodeVerificationStatus) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.promoCodeDescription = promoCodeDescription;
    this.promoCodeField = promoCodeField;
    this.promoCodeVerificationProgress = promoCodeVerificationProgress;
    this.promoCodeVerificationStatus = promoCodeVerificationStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationV2PromoCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the inflated root, not parent, reaches bind; parent only
    // contributes layout parameters.
    View root = inflater.inflate(R.layout.registration_v2_promo_code_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationV2PromoCodeFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The fixed order decides which id is reported: with promoCodeField and
    // promoCodeVerificationStatus both absent, the message names promoCodeField.
    missingId: {
      id = R.id.inputLayout;
      CustomTextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.promoCodeDescription;
      TextView promoCodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeDescription == null) {
        break missingId;
      }

      id = R.id.promoCodeField;
      EditText promoCodeField = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeField == null) {
        break missingId;
      }

      id = R.id.promoCodeVerificationProgress;
      ProgressBar promoCodeVerificationProgress = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeVerificationProgress == null) {
        break missingId;
      }

      id = R.id.promoCodeVerificationStatus;
      TextView promoCodeVerificationStatus = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeVerificationStatus == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after every lookup succeeded, so a root of another
      // type throws ClassCastException instead of the missing-view exception.
      return new RegistrationV2PromoCodeFragmentBinding((ConstraintLayout) rootView, inputLayout,
          promoCodeDescription, promoCodeField, promoCodeVerificationProgress,
          promoCodeVerificationStatus);
    }
    // Reached only by a break; id holds the failed lookup, and getResourceName turns it into its
    // full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
