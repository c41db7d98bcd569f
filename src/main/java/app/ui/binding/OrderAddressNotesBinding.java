/*
 * Binds the address-notes layout. Under its LinearLayout root it finds a nested LinearLayout
 * around the client note and the LinkableTextView that shows the note. inflate creates the tree
 * and bind resolves both ids. bind throws a NullPointerException naming the first id it cannot
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberel.utils.linkabletextview.LinkableTextView;

import vn.mibetec.R;

public final class OrderAddressNotesBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout clientNoteLayout;

    public final LinkableTextView clientNoteView;

    private OrderAddressNotesBinding(LinearLayout rootView, LinearLayout clientNoteLayout, LinkableTextView clientNoteView) {
        this.rootView = rootView;
        this.clientNoteLayout = clientNoteLayout;
        this.clientNoteView = clientNoteView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflation never attaches directly. addView runs only when attachToParent is true, which
     * needs a non-null parent.
     */
    public static OrderAddressNotesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_order_details_address_address_notes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The note layout is looked up before the note view. If both are absent, the message names the
     * layout's id, because id is set before each lookup and keeps the failed one at the break.
     */
    public static OrderAddressNotesBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.clientNoteLayout;
            LinearLayout clientNoteLayout = ViewBindings.findChildViewById(rootView, id);
            if (clientNoteLayout == null) {
                break missingId;
            }

            id = R.id.clientNoteView;
            LinkableTextView clientNoteView = ViewBindings.findChildViewById(rootView, id);
            if (clientNoteView == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root.
            return new OrderAddressNotesBinding((LinearLayout) rootView, clientNoteLayout, clientNoteView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
