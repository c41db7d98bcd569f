/*
 * Gives typed access to the views of an order-batch row in the orders list. inflate creates the
 * row from its layout and passes it to bind, which resolves nine child IDs in a fixed order and
 * either builds the binding or throws on the first ID not found. The root must be a
 * ConstraintLayout, because both bind and getRoot treat it as one.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.mibetec.R;

public final class OrderBatchViewHolderBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final LinearLayout addressesContainer;

    public final LinearLayout detailsContainer;

    public final TextView earningsView;

    public final ConstraintLayout mainInfoContainer;

    public final CheckBox selectedCheckbox;

    public final TextView summaryView;

    public final TextView timeView;

    public final ImageView transportTypeIconView;

    private OrderBatchViewHolderBinding(ConstraintLayout rootView,
            LinearLayout addressesContainer, LinearLayout detailsContainer,
            FrameLayout earningsContainer, TextView earningsView,
            ConstraintLayout mainInfoContainer, CheckBox selectedCheckbox,
            TextView summaryView, TextView timeView,
            ImageView transportTypeIconView) {
        this.root = rootView;
        this.addressesContainer = addressesContainer;
        this.detailsContainer = detailsContainer;
        this.earningsView = earningsView;
        this.mainInfoContainer = mainInfoContainer;
        this.selectedCheckbox = selectedCheckbox;
        this.summaryView = summaryView;
        this.timeView = timeView;
        this.transportTypeIconView = transportTypeIconView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static OrderBatchViewHolderBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The view is created detached and added by hand only when attachToParent is true, so
        // callers such as list adapters can pass a parent for layout params and still leave the
        // adding to the list; a null parent with true throws at addView.
        View root = inflater.inflate(R.layout.orders_list_order_batch_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OrderBatchViewHolderBinding bind(View rootView) {
        int id;
        // The labeled block is the success path: each lookup first stores its ID in id, so a break
        // leaves id naming the view that was not found, and only a fully resolved set reaches the
        // constructor.
        missingId: {
            id = R.id.addressesContainer;
            // findChildViewById searches beneath rootView, through its children and their
            // descendants, so an ID placed on the root element itself would not match here.
            LinearLayout addressesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (addressesContainer == null) {
                break missingId;
            }

            id = R.id.detailsContainer;
            LinearLayout detailsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (detailsContainer == null) {
                break missingId;
            }

            // A missing earningsContainer aborts bind exactly as a missing exposed view would, so
            // it must stay in the layout under this ID.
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

            id = R.id.mainInfoContainer;
            ConstraintLayout mainInfoContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (mainInfoContainer == null) {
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

            // The root is cast only here, so a root that is not a ConstraintLayout fails with
            // ClassCastException after every child lookup has already succeeded.
            return new OrderBatchViewHolderBinding((ConstraintLayout) rootView, addressesContainer,
                    detailsContainer, earningsContainer, earningsView, mainInfoContainer, selectedCheckbox,
                    summaryView, timeView, transportTypeIconView);
        }
        // Example: if timeView is absent, id still holds R.id.timeView and the message reads
        // "Missing required view with ID: " followed by the resource name in package:id/timeView
        // form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
