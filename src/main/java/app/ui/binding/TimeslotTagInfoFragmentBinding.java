/*
 * Binds the timeslots_tag_info_fragment layout: a LinearLayout root with a button, a RecyclerView
 * and a FrameLayout wrapper. inflate creates the tree and hands the root to bind. bind resolves
 * the three children, casts the root and constructs the binding. A missing child throws a
 * NullPointerException with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.mibetec.R;

public final class TimeslotTagInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final FrameLayout wrapper;

  private TimeslotTagInfoFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull RecyclerView recycler, @NonNull FrameLayout wrapper) {
    this.rootView = rootView;
    this.button = button;
    this.recycler = recycler;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeslotTagInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the LinearLayout root is returned for bind. A manual attach
    // follows, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.timeslots_tag_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeslotTagInfoFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    // id is set before each lookup. A null result breaks out with id still naming that view, and
    // the remaining lookups are skipped.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.wrapper;
      FrameLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // The cast happens after all three lookups succeed. A non-LinearLayout root throws
      // ClassCastException.
      return new TimeslotTagInfoFragmentBinding((LinearLayout) rootView, button, recycler, wrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
