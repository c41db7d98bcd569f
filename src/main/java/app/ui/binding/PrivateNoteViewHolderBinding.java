/*
 * Binds the private-note layout. inflate builds the view tree and passes its root to bind, which
 * finds the inner container and the clientNotes text view and keeps them as final fields. Any
 * missing view ends in a NullPointerException naming its resource, so the fields are never null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.mibetec.R;

/**
 * A view binding for {@code R.layout.private_note_view_holder}
 */
public final class PrivateNoteViewHolderBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout container;

  public final TextView clientNotes;

  private PrivateNoteViewHolderBinding(LinearLayout rootView, LinearLayout container, TextView clientNotes) {
    this.rootView = rootView;
    this.container = container;
    this.clientNotes = clientNotes;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PrivateNoteViewHolderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new row rather than parent. That is what bind
    // needs, so the row is attached separately and only when attachToParent is true.
    View root = inflater.inflate(R.layout.private_note_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PrivateNoteViewHolderBinding bind(View rootView) {
    // id tracks the ID being looked up, container first and then clientNotes. A break therefore
    // leaves it pointing at the missing one, and the message is built from it.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.clientNotes;
      TextView clientNotes = ViewBindings.findChildViewById(rootView, id);
      if (clientNotes == null) {
        break missingId;
      }
      // The root must itself be a LinearLayout, or this cast throws.
      return new PrivateNoteViewHolderBinding((LinearLayout) rootView, container, clientNotes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
