package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.mibetec.R;

/**
 * A view binding for {@code R.layout.self_employed_promo_view}
 */
public final class SelfEmployedPromoBinding implements ViewBinding {

  /**
   * The root view of this layout file
   */
  private final ConstraintLayout root;

  /**
   * A {@link android.widget.TextView } with ID {@code subtitleView}
   */
  public final TextView subtitleView;

  /**
   * A {@link android.widget.TextView } with ID {@code titleView}
   */
  public final TextView titleView;

  private SelfEmployedPromoBinding(final ConstraintLayout root, final ImageView courierIconView,
      final TextView subtitleView, final TextView titleView) {
    this.root = root;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  public final ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Create a new {@link SelfEmployedPromoBinding} from a {@link View}
   * @param rootView the given root view
   * @return a new view binding instance
   */
  public static SelfEmployedPromoBinding bind(final View rootView) {
    // id follows the lookup order courierIconView, subtitleView, titleView. The first null one is
    // named.
    int id;
    missingId: {
      // courierIconView is required: if it is absent bind throws, even though no field keeps it.
      id = R.id.courierIconView;
      final ImageView courierIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (courierIconView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      final TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.titleView;
      final TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only once all three children were found.
      return new SelfEmployedPromoBinding((ConstraintLayout) rootView, courierIconView, subtitleView, titleView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate a new {@link SelfEmployedPromoBinding} from a {@link LayoutInflater}
   * @param inflater a {@link LayoutInflater} instance to inflate the layout
   * @param parent an optional parent view for the generated layout
   * @param attachToParent whether the generated layout should be attached to the parent
   * @return a new view binding instance
   */
  public static SelfEmployedPromoBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // The root is inflated without attaching and then added by hand when attachToParent is true.
    // That case needs a non-null parent, and bind runs after the add.
    final View root = inflater.inflate(R.layout.self_employed_promo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
