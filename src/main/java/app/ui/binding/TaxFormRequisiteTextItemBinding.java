/*
 * Binds the tax-form requisite-text item: a FrameLayout holding a CustomTextInputLayout and a
 * TextInputEditText, found in that order by bind, which throws a NullPointerException naming the
 * first ID it cannot resolve.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.mibetec.base.ui.views.CustomTextInputLayout;

import vn.mibetec.R;

public final class TaxFormRequisiteTextItemBinding implements ViewBinding {
    private final FrameLayout root;

    public final CustomTextInputLayout inputLayout;

    public final TextInputEditText inputEditText;

    private TaxFormRequisiteTextItemBinding(FrameLayout rootView,
            CustomTextInputLayout inputLayout, TextInputEditText inputEditText) {
        this.root = rootView;
        this.inputLayout = inputLayout;
        this.inputEditText = inputEditText;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static TaxFormRequisiteTextItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached so parent's layout params apply; added only when attachToParent is
        // true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.goods_and_services_tax_form_item_requisite_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TaxFormRequisiteTextItemBinding bind(View rootView) {
        int id;
        missingId: {
            // inputLayout is found by R.id.customTextInputLayout, and the element there must be a
            // CustomTextInputLayout or the cast throws ClassCastException.
            id = R.id.customTextInputLayout;
            CustomTextInputLayout inputLayout = (CustomTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            // inputEditText comes from R.id.textInputEditText; the search covers every view below
            // the root, so it is found whether it sits directly in the FrameLayout or inside the
            // input layout.
            id = R.id.textInputEditText;
            TextInputEditText inputEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (inputEditText == null) {
                break missingId;
            }

            // Both views exist here; the root must be a FrameLayout to match getRoot's return
            // type.
            return new TaxFormRequisiteTextItemBinding((FrameLayout) rootView, inputLayout, inputEditText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
