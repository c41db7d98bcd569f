/*
 * Binding for a layout whose whole content is a single DetailItemView, so no child lookup takes
 * place. bind casts the given view and stores it both as the root and as the public view field,
 * making the two the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.mibetec.base.formatter.templates.DetailItemView;

import vn.mibetec.R;

/**
 * ViewBinding-класс для шаблона order_detail_view_holder.xml.
 */
public final class OrderDetailViewHolderBinding implements ViewBinding {
  @NonNull private final DetailItemView rootView;

  @NonNull public final DetailItemView view;

  private OrderDetailViewHolderBinding(@NonNull DetailItemView rootView,
      @NonNull DetailItemView view) {
    this.rootView = rootView;
    this.view = view;
  }

  @Override
  @NonNull
  public DetailItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDetailViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_detail_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailViewHolderBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast below and be stored; here it fails at once
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here.
    DetailItemView view = (DetailItemView) rootView;

    return new OrderDetailViewHolderBinding((DetailItemView) rootView, view);
  }
}
