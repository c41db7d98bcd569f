/*
 * Binds the order_price_view_holder layout: payment and bonus text, the plus sign, the secondary
 * description, the expand arrow, the details button and the full-details container, under an
 * ExpandableContainer root. inflate creates the tree and calls bind. bind looks up thirteen
 * children in a fixed order, with the root cast placed partway through, and hands them to the
 * private constructor. The first absent child stops bind with a NullPointerException naming its
 * id. A root of the wrong type stops it with a ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.zenberel.delivery.ui.expandable.ExpandableContainer;
import com.zenberel.delivery.ui.expandable.ExpandableLayout;

import vn.mibetec.R;

public final class OrderPriceViewHolderBinding implements ViewBinding {
  @NonNull
  private final ExpandableContainer rootView;

  @NonNull
  public final LinearLayout bonusContainer;

  @NonNull
  public final TextView bonusTitleView;

  @NonNull
  public final TextView bonusView;

  @NonNull
  public final ImageView expandArrow;

  /**
   * Refers to the same object as rootView, set from the root cast in bind.
   */
  @NonNull
  public final ExpandableContainer container;

  @NonNull
  public final ImageView fullDetailsButton;

  @NonNull
  public final LinearLayout fullPaymentDetailsContainer;

  @NonNull
  public final TextView paymentTitleView;

  @NonNull
  public final TextView paymentView;

  @NonNull
  public final TextView plusSignView;

  @NonNull
  public final TextView secondaryDescriptionView;

  /**
   * extension, fullPaymentDetailsIndicator, header and paymentContainer are not stored in fields.
   * bind still requires each to be present.
   */
  private OrderPriceViewHolderBinding(@NonNull ExpandableContainer rootView,
      @NonNull LinearLayout bonusContainer, @NonNull TextView bonusTitleView,
      @NonNull TextView bonusView, @NonNull ImageView expandArrow,
      @NonNull ExpandableContainer container, @NonNull ExpandableLayout extension,
      @NonNull ImageView fullDetailsButton, @NonNull LinearLayout fullPaymentDetailsContainer,
      @NonNull View fullPaymentDetailsIndicator, @NonNull ConstraintLayout header,
      @NonNull FlexboxLayout paymentContainer, @NonNull TextView paymentTitleView,
      @NonNull TextView paymentView, @NonNull TextView plusSignView,
      @NonNull TextView secondaryDescriptionView) {
    this.rootView = rootView;
    this.bonusContainer = bonusContainer;
    this.bonusTitleView = bonusTitleView;
    this.bonusView = bonusView;
    this.expandArrow = expandArrow;
    this.container = container;
    this.fullDetailsButton = fullDetailsButton;
    this.fullPaymentDetailsContainer = fullPaymentDetailsContainer;
    this.paymentTitleView = paymentTitleView;
    this.paymentView = paymentView;
    this.plusSignView = plusSignView;
    this.secondaryDescriptionView = secondaryDescriptionView;
  }

  @Override
  @NonNull
  public ExpandableContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderPriceViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root comes back, then attaches it by hand. A null
    // parent with attachToParent true is not allowed.
    View root = inflater.inflate(R.layout.order_price_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderPriceViewHolderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    // id is set before each lookup, so breaking out of this block leaves it on the first view not
    // found. For example, with bonusContainer and bonusTitleView present but bonusView missing, id
    // is R.id.bonusView, and expandArrow and every later child go unchecked.
    missingId: {
      id = R.id.bonusContainer;
      LinearLayout bonusContainer = ViewBindings.findChildViewById(rootView, id);
      if (bonusContainer == null) {
        break missingId;
      }

      id = R.id.bonusTitleView;
      TextView bonusTitleView = ViewBindings.findChildViewById(rootView, id);
      if (bonusTitleView == null) {
        break missingId;
      }

      id = R.id.bonusView;
      TextView bonusView = ViewBindings.findChildViewById(rootView, id);
      if (bonusView == null) {
        break missingId;
      }

      id = R.id.expandArrow;
      ImageView expandArrow = ViewBindings.findChildViewById(rootView, id);
      if (expandArrow == null) {
        break missingId;
      }

      // The root is cast after the expandArrow lookup and before extension. A wrong root type is
      // reported as ClassCastException only once the first four children are found. A missing
      // child from extension onward is then never reached.
      ExpandableContainer container = (ExpandableContainer) rootView;

      id = R.id.extension;
      ExpandableLayout extension = ViewBindings.findChildViewById(rootView, id);
      if (extension == null) {
        break missingId;
      }

      id = R.id.fullDetailsButton;
      ImageView fullDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (fullDetailsButton == null) {
        break missingId;
      }

      id = R.id.fullPaymentDetailsContainer;
      LinearLayout fullPaymentDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullPaymentDetailsContainer == null) {
        break missingId;
      }

      id = R.id.fullPaymentDetailsIndicator;
      // Typed only as View, so any widget with this id passes; only its presence is checked.
      View fullPaymentDetailsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (fullPaymentDetailsIndicator == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.paymentContainer;
      FlexboxLayout paymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentContainer == null) {
        break missingId;
      }

      id = R.id.paymentTitleView;
      TextView paymentTitleView = ViewBindings.findChildViewById(rootView, id);
      if (paymentTitleView == null) {
        break missingId;
      }

      id = R.id.paymentView;
      TextView paymentView = ViewBindings.findChildViewById(rootView, id);
      if (paymentView == null) {
        break missingId;
      }

      id = R.id.plusSignView;
      TextView plusSignView = ViewBindings.findChildViewById(rootView, id);
      if (plusSignView == null) {
        break missingId;
      }

      id = R.id.secondaryDescriptionView;
      TextView secondaryDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryDescriptionView == null) {
        break missingId;
      }

      // Casts the root a second time, yielding the same object already held in container.
      return new OrderPriceViewHolderBinding((ExpandableContainer) rootView, bonusContainer,
          bonusTitleView, bonusView, expandArrow, container, extension, fullDetailsButton,
          fullPaymentDetailsContainer, fullPaymentDetailsIndicator, header, paymentContainer,
          paymentTitleView, paymentView, plusSignView, secondaryDescriptionView);
    }
    // Converts the failing id to its package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
