/*
 * Binds the region item layout: an icon, a name and a progress bar under a FrameLayout root. The
 * root is also exposed as container. inflate builds the tree and passes it to bind, which resolves
 * the three ids in order. bind throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.mibetec.R;

public final class RegionBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ImageView icon;

    public final TextView name;

    public final ProgressBar progress;

    /**
     * Same object as the root from getRoot; bind passes the cast root for both.
     */
    public final FrameLayout container;

    private RegionBinding(FrameLayout rootView, ImageView icon, TextView name, ProgressBar progress, FrameLayout container) {
        this.rootView = rootView;
        this.icon = icon;
        this.name = name;
        this.progress = progress;
        this.container = container;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching, then adds to parent only when attachToParent is true; parent
     * must be non-null in that case.
     */
    public static RegionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.region_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups run icon, name, progress. id keeps the id of the lookup that failed, so the
     * message names the first missing view. The progress bar must exist in the layout for bind to
     * succeed.
     */
    public static RegionBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // The cast comes only after all three lookups succeed. A ViewGroup root of the wrong
            // type therefore surfaces as ClassCastException, not as a missing-id message.
            FrameLayout frameLayout2 = (FrameLayout) rootView;
            return new RegionBinding((FrameLayout) rootView, icon, name, progress, frameLayout2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
