/*
 * Binds the bank-details settings layout and exposes the single BankAccountView found under its
 * LinearLayout root. inflate builds the tree and bind does the lookup, throwing a
 * NullPointerException that names the id when the view is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberel.delivery.ui.profile.BankAccountView;

import vn.mibetec.R;

public final class BankDetailsRussiaBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final BankAccountView bankAccountView;

    /**
     * The third argument is the same root passed a second time; only rootView and bankAccountView
     * are kept.
     */
    private BankDetailsRussiaBinding(LinearLayout rootView, BankAccountView bankAccountView, LinearLayout root) {
        this.rootView = rootView;
        this.bankAccountView = bankAccountView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Attaches to parent only on request; a non-null parent is needed in that case.
     */
    public static BankDetailsRussiaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.profile_settings_bank_details_russia_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BankDetailsRussiaBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.bankAccountView;
            BankAccountView bankAccountView = ViewBindings.findChildViewById(rootView, id);
            if (bankAccountView == null) {
                break missingId;
            }

            // The first and third arguments are the same cast root, so a root that is not a
            // LinearLayout throws ClassCastException here.
            return new BankDetailsRussiaBinding((LinearLayout) rootView, bankAccountView, (LinearLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
