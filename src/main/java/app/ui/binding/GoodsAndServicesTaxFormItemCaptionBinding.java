/*
 * Wraps the goods_and_services_tax_form_item_caption layout, whose root is itself the caption
 * TextView. bind therefore does no id lookup, and both the root and caption fields point at the
 * same object.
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

public final class GoodsAndServicesTaxFormItemCaptionBinding implements ViewBinding {
  private final TextView rootView;

  @NonNull
  public final TextView caption;

  private GoodsAndServicesTaxFormItemCaptionBinding(@NonNull TextView rootView,
      @NonNull TextView caption) {
    this.rootView = rootView;
    this.caption = caption;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsAndServicesTaxFormItemCaptionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here. A null root was already
    // rejected above with a NullPointerException whose message is rootView.
    TextView caption = (TextView) rootView;

    return new GoodsAndServicesTaxFormItemCaptionBinding((TextView) rootView, caption);
  }

  @NonNull
  public static GoodsAndServicesTaxFormItemCaptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.goods_and_services_tax_form_item_caption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
