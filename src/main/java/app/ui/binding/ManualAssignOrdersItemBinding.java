/*
 * Binds the route-details manual-assign item layout to typed fields. inflate builds the view tree
 * and hands it to bind, which looks up the counter TextView and the inner LinearLayout and fails
 * fast with a NullPointerException naming the first missing ID. The root is kept as the
 * LinearLayout returned by getRoot, so the layout's top element must be a LinearLayout or bind's
 * final cast throws ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.mibetec.R;

public final class ManualAssignOrdersItemBinding implements ViewBinding {
    private final LinearLayout root;

    public final TextView counterView;

    public final LinearLayout newSelviRaOrdersView;

    private ManualAssignOrdersItemBinding(LinearLayout rootView,
            TextView counterView, LinearLayout newSelviRaOrdersView) {
        this.root = rootView;
        this.counterView = counterView;
        this.newSelviRaOrdersView = newSelviRaOrdersView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ManualAssignOrdersItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false lets the parent supply layout params
        // without adding the view; the add happens below only when asked for, and a null parent
        // with attachToParent true throws at addView.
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
    public static ManualAssignOrdersItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.counter;
            TextView counterView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (counterView == null) {
                break missingId;
            }

            id = R.id.newSelviRaOrdersView;
            LinearLayout newSelviRaOrdersView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (newSelviRaOrdersView == null) {
                break missingId;
            }

            return new ManualAssignOrdersItemBinding((LinearLayout) rootView, counterView,
                    newSelviRaOrdersView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
