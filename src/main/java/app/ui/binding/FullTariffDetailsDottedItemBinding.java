/*
 * Binds the two text views of a tariff-details dotted row layout to typed fields. inflate creates
 * the row from its resource and calls bind. bind requires both children under a FrameLayout root,
 * checks sign before text, and throws naming the first absent id.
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

import vn.mibetec.R;

/**
 * ViewBinding-класс для шаблона full_tariff_details_dotted_item.xml.
 */
public final class FullTariffDetailsDottedItemBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final TextView sign;

  @NonNull public final TextView text;

  private FullTariffDetailsDottedItemBinding(@NonNull FrameLayout rootView, @NonNull TextView sign,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.sign = sign;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullTariffDetailsDottedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters; attachment happens separately, so the row view,
    // not parent, goes to bind.
    View root = inflater.inflate(R.layout.full_tariff_details_dotted_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullTariffDetailsDottedItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // sign is checked first, so a row lacking both children reports sign.
    missingId: {
      id = R.id.sign;
      TextView sign = ViewBindings.findChildViewById(rootView, id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a non-FrameLayout root raises
      // ClassCastException instead.
      return new FullTariffDetailsDottedItemBinding((FrameLayout) rootView, sign, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
