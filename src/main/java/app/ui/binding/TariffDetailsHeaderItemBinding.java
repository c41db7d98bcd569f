/*
 * Binds the full_tariff_details_header_item layout, whose root is itself the header TextView. The
 * binding has no children to look up: getRoot and headerView return the same object. inflate
 * creates the view and passes it to bind, which only casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import vn.mibetec.R;

public final class TariffDetailsHeaderItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView headerView;

  private TariffDetailsHeaderItemBinding(@NonNull TextView rootView,
      @NonNull TextView headerView) {
    this.rootView = rootView;
    this.headerView = headerView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TariffDetailsHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the TextView itself is returned and can be cast. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.full_tariff_details_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TariffDetailsHeaderItemBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView". A root that is not a TextView fails at
    // the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    TextView headerView = (TextView) rootView;

    return new TariffDetailsHeaderItemBinding((TextView) rootView, headerView);
  }
}
