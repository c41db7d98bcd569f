/*
 * Binds the address item layout. Its FrameLayout root holds a header, an expandable container, a
 * details recycler and a packages container, alongside text views for the point index, the metro
 * data, the order caption and the delete mark. inflate creates the tree and passes it to bind,
 * which resolves thirteen ids one after another and throws on the first one it cannot find.
 * rootView and contentView both end up holding the same FrameLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberel.delivery.ui.expandable.ExpandableContainer;
import com.zenberel.delivery.ui.expandable.ExpandableLayout;
import com.zenberel.delivery.ui.orders.MetroTextView;

import vn.mibetec.R;

public final class AddressViewHolderBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TextView clientOrderIdCaption;

    public final TextView deleteMark;

    public final RecyclerView details;

    public final View divider;

    public final ExpandableContainer expandableContainer;

    public final RelativeLayout header;


    public final TextView metroDistanceView;

    public final MetroTextView metroTextView;

    public final LinearLayout packagesContainer;

    public final TextView pointIndex;

    /**
     * Holds the same object that getRoot returns, because bind passes the cast root for both.
     */
    public final FrameLayout contentView;

    /**
     * Receives expandArrow, extension and sectionHeaderLayout along with the rest. Only the views
     * that have fields are kept.
     */
    private AddressViewHolderBinding(FrameLayout rootView, TextView clientOrderIdCaption, TextView deleteMark, RecyclerView details, View divider, ImageView expandArrow, ExpandableContainer expandableContainer, ExpandableLayout extension, RelativeLayout header, TextView metroDistanceView, MetroTextView metroTextView, LinearLayout packagesContainer, TextView pointIndex, FrameLayout contentView, LinearLayout sectionHeaderLayout) {
        this.rootView = rootView;
        this.clientOrderIdCaption = clientOrderIdCaption;
        this.deleteMark = deleteMark;
        this.details = details;
        this.divider = divider;
        this.expandableContainer = expandableContainer;
        this.header = header;
        this.metroDistanceView = metroDistanceView;
        this.metroTextView = metroTextView;
        this.packagesContainer = packagesContainer;
        this.pointIndex = pointIndex;
        this.contentView = contentView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The inflated root takes its layout params from parent and is attached only when
     * attachToParent is true. Attaching needs a non-null parent.
     */
    public static AddressViewHolderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.address_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AddressViewHolderBinding bind(View rootView) {
        int id;
        // id is set before every lookup, so breaking out on a null leaves id equal to the failed
        // lookup's id. That id feeds the message below. Lookups happen in the listed order, and
        // the earliest missing view is the one reported.
        missingId: {
            id = R.id.clientOrderIdCaption;
            TextView clientOrderIdCaption = ViewBindings.findChildViewById(rootView, id);
            if (clientOrderIdCaption == null) {
                break missingId;
            }

            id = R.id.deleteMark;
            TextView deleteMark = ViewBindings.findChildViewById(rootView, id);
            if (deleteMark == null) {
                break missingId;
            }

            id = R.id.details;
            RecyclerView details = ViewBindings.findChildViewById(rootView, id);
            if (details == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The arrow and the extension layout must be present or bind throws, even though the
            // binding keeps no field for them.
            id = R.id.expandArrow;
            ImageView expandArrow = ViewBindings.findChildViewById(rootView, id);
            if (expandArrow == null) {
                break missingId;
            }

            id = R.id.expandableContainer;
            ExpandableContainer expandableContainer = ViewBindings.findChildViewById(rootView, id);
            if (expandableContainer == null) {
                break missingId;
            }

            id = R.id.extension;
            ExpandableLayout extension = ViewBindings.findChildViewById(rootView, id);
            if (extension == null) {
                break missingId;
            }

            id = R.id.header;
            RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }



            id = R.id.metroDistanceView;
            TextView metroDistanceView = ViewBindings.findChildViewById(rootView, id);
            if (metroDistanceView == null) {
                break missingId;
            }

            id = R.id.metroTextView;
            MetroTextView metroTextView = ViewBindings.findChildViewById(rootView, id);
            if (metroTextView == null) {
                break missingId;
            }

            id = R.id.packagesContainer;
            LinearLayout packagesContainer = ViewBindings.findChildViewById(rootView, id);
            if (packagesContainer == null) {
                break missingId;
            }

            id = R.id.pointIndex;
            TextView pointIndex = ViewBindings.findChildViewById(rootView, id);
            if (pointIndex == null) {
                break missingId;
            }

            // This cast runs before the section header lookup. A root of another ViewGroup type
            // therefore fails with ClassCastException before a missing section header could be
            // reported.
            FrameLayout frameLayout = (FrameLayout) rootView;

            // Checked last, so a layout missing both this view and any earlier one reports the
            // earlier id.
            id = R.id.sectionHeaderLayout;
            LinearLayout sectionHeaderLayout = ViewBindings.findChildViewById(rootView, id);
            if (sectionHeaderLayout == null) {
                break missingId;
            }

            return new AddressViewHolderBinding((FrameLayout) rootView, clientOrderIdCaption, deleteMark, details, divider, expandArrow, expandableContainer, extension, header, metroDistanceView, metroTextView, packagesContainer, pointIndex, frameLayout, sectionHeaderLayout);
        }
        // getResourceName turns the numeric id into a package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
