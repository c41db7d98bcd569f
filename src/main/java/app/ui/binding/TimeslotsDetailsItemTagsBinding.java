/*
 * Gives typed access to a timeslot details row that pairs a title with a flexbox of tags, under a
 * LinearLayout root. inflate builds the row from its resource and calls bind. bind looks up tags,
 * then title, and either builds the holder or throws naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import vn.mibetec.R;

/**
 * ViewBinding-класс для шаблона timeslots_details_item_tags.xml.
 */
public final class TimeslotsDetailsItemTagsBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final FlexboxLayout tags;

  @NonNull public final TextView title;

  private TimeslotsDetailsItemTagsBinding(@NonNull LinearLayout rootView,
      @NonNull FlexboxLayout tags, @NonNull TextView title) {
    this.rootView = rootView;
    this.tags = tags;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeslotsDetailsItemTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; manual attachment keeps the inflated row as the view
    // handed to bind.
    View root = inflater.inflate(R.layout.timeslots_details_item_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeslotsDetailsItemTagsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // tags is checked first, so a row missing both children reports tags.
    missingId: {
      id = R.id.tags;
      FlexboxLayout tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The LinearLayout cast comes after both lookups, so a root of another type throws
      // ClassCastException rather than the missing-view exception.
      return new TimeslotsDetailsItemTagsBinding((LinearLayout) rootView, tags, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
