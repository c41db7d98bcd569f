/*
 * Binds the goods_and_services_tax_agreement_fragment layout. inflate creates the tree without
 * attaching it, optionally adds it to the parent, then calls bind. bind resolves the accept and
 * reject buttons, the agreement text and the ActivityBar under the LinearLayout root. Any lookup
 * that comes back null stops bind with a NullPointerException naming the resource, so a returned
 * binding always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenberel.delivery.ui.ActivityBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.mibetec.R;

public final class GoodsAndServicesTaxAgreementBinding implements ViewBinding {
  private final LinearLayout rootView;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final TextView agreement;

  @NonNull
  public final ActivityBar bar;

  @NonNull
  public final Button rejectButton;

  private GoodsAndServicesTaxAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull Button acceptButton, @NonNull TextView agreement, @NonNull ActivityBar bar,
      @NonNull Button rejectButton) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.agreement = agreement;
    this.bar = bar;
    this.rejectButton = rejectButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsAndServicesTaxAgreementBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.acceptButton;
      // findChildViewById searches the root's descendants, not the root itself, so giving the root
      // one of these ids does not satisfy the check.
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.agreement;
      TextView agreement = ViewBindings.findChildViewById(rootView, id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.bar;
      ActivityBar bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.rejectButton;
      Button rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      return new GoodsAndServicesTaxAgreementBinding((LinearLayout) rootView, acceptButton,
          agreement, bar, rejectButton);
    }
    // getResourceName turns the int id back into its full resource name. For example, if
    // rejectButton is absent, id still holds R.id.rejectButton from the last assignment, and the
    // message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GoodsAndServicesTaxAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.goods_and_services_tax_agreement_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
