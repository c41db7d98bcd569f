/*
 * Gives typed access to the views of the general_details_view_holder layout: cargo text, notes,
 * the no-info label, flags and the payment-instruction button. inflate builds the tree and passes
 * its root to bind. bind finds each required child by id, casts the root to ExpandableContainer
 * and passes everything to the private constructor. If any required child is absent, bind throws a
 * NullPointerException naming the first missing id. A layout edit that drops or renames a view
 * therefore fails when the binding is created, not later when a field is used.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberel.delivery.ui.expandable.ExpandableContainer;
import com.zenberel.delivery.ui.expandable.ExpandableLayout;
import com.zenberel.delivery.ui.orders.detail.widgets.SmallSectionHeaderView;
import com.zenberel.utils.linkabletextview.LinkableTextView;

import vn.mibetec.R;

public final class GeneralDetailsViewHolderBinding implements ViewBinding {
  /**
   * The same object bind received, cast to ExpandableContainer. getRoot returns it.
   */
  @NonNull
  private final ExpandableContainer rootView;

  @NonNull
  public final TextView cargoDescription;

  @NonNull
  public final TextView cargoWeight;

  @NonNull
  public final LinkableTextView matterNote;

  @NonNull
  public final TextView noInfo;

  @NonNull
  public final LinkableTextView note;

  @NonNull
  public final FrameLayout paymentInstructionButton;

  @NonNull
  public final TextView paymentInstructionHeader;

  @NonNull
  public final TextView requaresCar;

  @NonNull
  public final TextView requaresLifting;

  /**
   * Receives every view bind resolved, but keeps only the root and nine children in fields.
   * extension, header and topDivider must still exist for bind to succeed, and container is the
   * root itself.
   */
  private GeneralDetailsViewHolderBinding(@NonNull ExpandableContainer rootView,
      @NonNull TextView cargoDescription, @NonNull TextView cargoWeight,
      @NonNull ExpandableContainer container, @NonNull ExpandableLayout extension,
      @NonNull SmallSectionHeaderView header, @NonNull View topDivider,
      @NonNull LinkableTextView matterNote, @NonNull TextView noInfo, @NonNull LinkableTextView note,
      @NonNull FrameLayout paymentInstructionButton, @NonNull TextView paymentInstructionHeader,
      @NonNull TextView requaresCar, @NonNull TextView requaresLifting) {
    this.rootView = rootView;
    this.cargoDescription = cargoDescription;
    this.cargoWeight = cargoWeight;
    this.matterNote = matterNote;
    this.noInfo = noInfo;
    this.note = note;
    this.paymentInstructionButton = paymentInstructionButton;
    this.paymentInstructionHeader = paymentInstructionHeader;
    this.requaresCar = requaresCar;
    this.requaresLifting = requaresLifting;
  }

  @Override
  @NonNull
  public ExpandableContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static GeneralDetailsViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's own root rather than
    // parent, which bind can then cast. parent still supplies layout parameters. Attachment is
    // done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.general_details_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeneralDetailsViewHolderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    // Each lookup stores its id in id before searching, then breaks out of this block on a null
    // result. The code after the block therefore sees the id of the first missing view. If
    // cargoDescription is found but cargoWeight is not, id holds R.id.cargoWeight, the later
    // lookups are skipped, and only cargoWeight is reported.
    missingId: {
      id = R.id.cargoDescription;
      TextView cargoDescription = ViewBindings.findChildViewById(rootView, id);
      if (cargoDescription == null) {
        break missingId;
      }

      id = R.id.cargoWeight;
      TextView cargoWeight = ViewBindings.findChildViewById(rootView, id);
      if (cargoWeight == null) {
        break missingId;
      }

      id = R.id.extension;
      ExpandableLayout extension = ViewBindings.findChildViewById(rootView, id);
      if (extension == null) {
        break missingId;
      }

      id = R.id.header;
      SmallSectionHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.matterNote;
      LinkableTextView matterNote = ViewBindings.findChildViewById(rootView, id);
      if (matterNote == null) {
        break missingId;
      }

      id = R.id.noInfo;
      TextView noInfo = ViewBindings.findChildViewById(rootView, id);
      if (noInfo == null) {
        break missingId;
      }

      id = R.id.note;
      LinkableTextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.paymentInstructionButton;
      FrameLayout paymentInstructionButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentInstructionButton == null) {
        break missingId;
      }

      id = R.id.paymentInstructionHeader;
      TextView paymentInstructionHeader = ViewBindings.findChildViewById(rootView, id);
      if (paymentInstructionHeader == null) {
        break missingId;
      }

      id = R.id.requaresCar;
      TextView requaresCar = ViewBindings.findChildViewById(rootView, id);
      if (requaresCar == null) {
        break missingId;
      }

      id = R.id.requaresLifting;
      TextView requaresLifting = ViewBindings.findChildViewById(rootView, id);
      if (requaresLifting == null) {
        break missingId;
      }

      // The cast comes before the topDivider lookup. A root of the wrong type throws
      // ClassCastException here even if topDivider is also absent.
      ExpandableContainer container = (ExpandableContainer) rootView;

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      return new GeneralDetailsViewHolderBinding((ExpandableContainer) rootView, cargoDescription,
          cargoWeight, container, extension, header, topDivider, matterNote, noInfo, note,
          paymentInstructionButton, paymentInstructionHeader, requaresCar, requaresLifting);
    }
    // Turns the int id into a readable name of the form package:id/entry for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
