package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;
import vn.mibetec.R;

/**
 * A view binding for {@code R.layout.registration_v2_employment_type_fragment}
 */
public final class EmploymentTypeBinding implements ViewBinding {

  /**
   * The root view of this layout file
   */
  private final RadioGroup root;

  /**
   * The root view of this layout file
   */
  public final RadioGroup group;

  private EmploymentTypeBinding(final RadioGroup root, final RadioGroup group) {
    this.root = root;
    this.group = group;
  }

  @Override
  public final RadioGroup getRoot() {
    return root;
  }

  /**
   * Create a new {@link EmploymentTypeBinding} from a {@link View}
   * @param rootView the given root view
   * @return a new view binding instance
   */
  public static EmploymentTypeBinding bind(final View rootView) {
    // No child views are looked up. bind fails only on a null root, with message rootView, or on a
    // root that is not a RadioGroup.
    Objects.requireNonNull(rootView, "rootView");
    // A root of any other type throws ClassCastException here.
    final RadioGroup group = (RadioGroup) rootView;

    // root and group are the same RadioGroup instance.
    return new EmploymentTypeBinding(group, group);
  }

  /**
   * Inflate a new {@link EmploymentTypeBinding} from a {@link LayoutInflater}
   * @param inflater a {@link LayoutInflater} instance to inflate the layout
   * @param parent an optional parent view for the generated layout
   * @param attachToParent whether the generated layout should be attached to the parent
   * @return a new view binding instance
   */
  public static EmploymentTypeBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // Inflated detached and attached separately. attachToParent true requires a non-null parent.
    final View root = inflater.inflate(R.layout.registration_v2_employment_type_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
