/*
 * Wraps the inflated address_item layout. Its root must be a ContactView, since bind casts it and
 * another type throws ClassCastException. No child views are looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.zenberel.delivery.ui.orders.detail.ContactView;
import androidx.viewbinding.ViewBinding;
import vn.mibetec.R;

/**
 * A view binding for {@code R.layout.address_item}
 */
public final class AddressItemBinding implements ViewBinding {
  private final ContactView rootView;

  private AddressItemBinding(ContactView rootView) {
    this.rootView = rootView;
  }

  @Override
  public ContactView getRoot() {
    return rootView;
  }

  public static AddressItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params but not attached here. It is added manually below, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.address_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AddressItemBinding bind(View rootView) {
    return new AddressItemBinding((ContactView) rootView);
  }
}
