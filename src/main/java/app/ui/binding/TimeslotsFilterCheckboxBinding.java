/*
 * Binding for a layout made of a single CheckBox, so no child lookup takes place. bind casts the
 * given view and stores it as both root and checkBox, which are the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import vn.mibetec.R;

/**
 * ViewBinding-класс для шаблона timeslots_filter_checkbox.xml.
 */
public final class TimeslotsFilterCheckboxBinding implements ViewBinding {
  @NonNull private final CheckBox rootView;

  @NonNull public final CheckBox checkBox;

  private TimeslotsFilterCheckboxBinding(@NonNull CheckBox rootView, @NonNull CheckBox checkBox) {
    this.rootView = rootView;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeslotsFilterCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timeslots_filter_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeslotsFilterCheckboxBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast and be stored; here it fails at once with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CheckBox throws ClassCastException here.
    CheckBox checkBox = (CheckBox) rootView;

    return new TimeslotsFilterCheckboxBinding((CheckBox) rootView, checkBox);
  }
}
