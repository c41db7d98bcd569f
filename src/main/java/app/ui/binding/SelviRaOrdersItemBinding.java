package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import h2.a_2;
import h2.b_2;

import vn.mibetec.R;

/**
 * Typed view references for route_details_item_manual_assign_orders. The root is a LinearLayout.
 */
public final class SelviRaOrdersItemBinding implements a_2 {
    private final LinearLayout root;

    public final TextView counterView;

    public final LinearLayout newSelviRaOrdersView;

    private SelviRaOrdersItemBinding(LinearLayout rootView,
            TextView counterView, LinearLayout newSelviRaOrdersView) {
        this.root = rootView;
        this.counterView = counterView;
        this.newSelviRaOrdersView = newSelviRaOrdersView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * attachToParent true requires a non-null parent, since the view is added to it directly.
     */
    public static SelviRaOrdersItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.route_details_item_manual_assign_orders, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is counter, then newSelviRaOrdersView. The first null result is the one
     * named in the NullPointerException.
     */
    public static SelviRaOrdersItemBinding bind(View rootView) {
        int id;
        missingId: {
            // The layout id is counter while the field is counterView, so a rename on either side
            // must keep the pair matched.
            id = R.id.counter;
            TextView counterView = (TextView) b_2.a(rootView, id);
            if (counterView == null) {
                break missingId;
            }

            id = R.id.newSelviRaOrdersView;
            LinearLayout newSelviRaOrdersView = (LinearLayout) b_2.a(rootView, id);
            if (newSelviRaOrdersView == null) {
                break missingId;
            }

            return new SelviRaOrdersItemBinding((LinearLayout) rootView, counterView,
                    newSelviRaOrdersView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
