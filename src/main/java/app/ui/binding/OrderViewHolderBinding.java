/*
 * Binds the single-order row of the orders list, the largest row layout here. inflate builds it
 * and bind resolves nineteen child IDs in alphabetical order of ID name before casting the root to
 * ConstraintLayout. Every lookup is mandatory, so adding or removing an ID in the layout without
 * matching it here makes bind throw a NullPointerException naming the first unresolved ID. The
 * exposed fields include several TextViews, the selection CheckBox, the transport ImageView, a
 * LinkableTextView and a plain View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.zenberel.utils.linkabletextview.LinkableTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.mibetec.R;

public final class OrderViewHolderBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final LinearLayout addressesContainer;

    public final TextView buyoutView;

    public final LinkableTextView denyReasonView;

    public final View dimView;

    public final TextView earningsView;

    public final TextView holdingView;

    public final TextView houseToHouseView;

    public final ConstraintLayout mainInfoContainer;

    public final TextView motoboxView;

    public final TextView noteView;

    public final TextView orderIdView;

    public final CheckBox selectedCheckbox;

    public final TextView summaryView;

    public final TextView timeView;

    public final ImageView transportTypeIconView;

    /**
     * Parameter order mirrors the lookup order in bind, and the call at the end of bind must pass
     * the same sequence; many parameters share the TextView type, so a swapped pair would still
     * compile and bind the wrong views.
     */
    private OrderViewHolderBinding(ConstraintLayout rootView,
            LinearLayout addressesContainer, View bottomPaddingView,
            TextView buyoutView, LinkableTextView denyReasonView,
            LinearLayout detailsContainer, View dimView,
            FrameLayout earningsContainer, TextView earningsView,
            FlexboxLayout flex, TextView holdingView,
            TextView houseToHouseView, ConstraintLayout mainInfoContainer,
            TextView motoboxView, TextView noteView,
            TextView orderIdView, CheckBox selectedCheckbox,
            TextView summaryView, TextView timeView,
            ImageView transportTypeIconView) {
        this.root = rootView;
        this.addressesContainer = addressesContainer;
        this.buyoutView = buyoutView;
        this.denyReasonView = denyReasonView;
        this.dimView = dimView;
        this.earningsView = earningsView;
        this.holdingView = holdingView;
        this.houseToHouseView = houseToHouseView;
        this.mainInfoContainer = mainInfoContainer;
        this.motoboxView = motoboxView;
        this.noteView = noteView;
        this.orderIdView = orderIdView;
        this.selectedCheckbox = selectedCheckbox;
        this.summaryView = summaryView;
        this.timeView = timeView;
        this.transportTypeIconView = transportTypeIconView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static OrderViewHolderBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached so parent's layout params apply; it is added to parent only when
        // attachToParent is true, and passing true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.orders_list_order_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OrderViewHolderBinding bind(View rootView) {
        int id;
        // Each step writes its ID into id before searching, so the first break leaves id pointing
        // at the missing view and skips every later lookup.
        missingId: {
            id = R.id.addressesContainer;
            LinearLayout addressesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (addressesContainer == null) {
                break missingId;
            }

            id = R.id.bottomPaddingView;
            // bottomPaddingView and dimView are looked up as plain View, so no cast can fail for
            // them and any widget type under these IDs is accepted.
            View bottomPaddingView = ViewBindings.findChildViewById(rootView, id);
            if (bottomPaddingView == null) {
                break missingId;
            }

            id = R.id.buyoutView;
            TextView buyoutView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (buyoutView == null) {
                break missingId;
            }

            id = R.id.denyReasonView;
            // The element under denyReasonView must be a LinkableTextView; a plain TextView under
            // this ID compiles but throws ClassCastException here.
            LinkableTextView denyReasonView = (LinkableTextView) ViewBindings.findChildViewById(rootView, id);
            if (denyReasonView == null) {
                break missingId;
            }

            id = R.id.detailsContainer;
            LinearLayout detailsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (detailsContainer == null) {
                break missingId;
            }

            id = R.id.dimView;
            View dimView = ViewBindings.findChildViewById(rootView, id);
            if (dimView == null) {
                break missingId;
            }

            id = R.id.earningsContainer;
            FrameLayout earningsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (earningsContainer == null) {
                break missingId;
            }

            id = R.id.earningsView;
            TextView earningsView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (earningsView == null) {
                break missingId;
            }

            id = R.id.flex;
            // flex must be a FlexboxLayout from the flexbox library; as with every other lookup,
            // its absence aborts bind.
            FlexboxLayout flex = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
            if (flex == null) {
                break missingId;
            }

            id = R.id.holdingView;
            TextView holdingView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (holdingView == null) {
                break missingId;
            }

            id = R.id.houseToHouseView;
            TextView houseToHouseView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (houseToHouseView == null) {
                break missingId;
            }

            id = R.id.mainInfoContainer;
            ConstraintLayout mainInfoContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (mainInfoContainer == null) {
                break missingId;
            }

            id = R.id.motoboxView;
            TextView motoboxView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (motoboxView == null) {
                break missingId;
            }

            id = R.id.noteView;
            TextView noteView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noteView == null) {
                break missingId;
            }

            id = R.id.orderIdView;
            TextView orderIdView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (orderIdView == null) {
                break missingId;
            }

            id = R.id.selectedCheckbox;
            CheckBox selectedCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (selectedCheckbox == null) {
                break missingId;
            }

            id = R.id.summaryView;
            TextView summaryView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (summaryView == null) {
                break missingId;
            }

            id = R.id.timeView;
            TextView timeView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (timeView == null) {
                break missingId;
            }

            id = R.id.transportTypeIconView;
            ImageView transportTypeIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (transportTypeIconView == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups returned non-null; the root cast comes last,
            // so a wrong root type surfaces after the children are known to exist.
            return new OrderViewHolderBinding((ConstraintLayout) rootView, addressesContainer,
                    bottomPaddingView, buyoutView, denyReasonView, detailsContainer, dimView,
                    earningsContainer, earningsView, flex, holdingView, houseToHouseView,
                    mainInfoContainer, motoboxView, noteView, orderIdView, selectedCheckbox,
                    summaryView, timeView, transportTypeIconView);
        }
        // Example: a layout missing motoboxView passes the first twelve lookups, breaks with id
        // equal to R.id.motoboxView, and the exception message ends with that resource's name in
        // package:id/motoboxView form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
