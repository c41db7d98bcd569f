/*
 * Binding for a layout made of a single TextView, so no child lookup takes place. bind casts the
 * given view and stores it both as root and as label, which are therefore the same object.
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

/**
 * ViewBinding-класс для шаблона timeslots_details_item_label_titled.xml.
 */
public final class TimeslotsDetailsItemLabelTitledBinding implements ViewBinding {
  @NonNull private final TextView rootView;

  @NonNull public final TextView label;

  private TimeslotsDetailsItemLabelTitledBinding(@NonNull TextView rootView,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeslotsDetailsItemLabelTitledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timeslots_details_item_label_titled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeslotsDetailsItemLabelTitledBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast and be stored; here it fails at once with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView label = (TextView) rootView;

    return new TimeslotsDetailsItemLabelTitledBinding((TextView) rootView, label);
  }
}
