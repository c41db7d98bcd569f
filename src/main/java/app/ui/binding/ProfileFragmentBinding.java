/*
 * Binds the profile screen layout: an activity bar, a tab layout, a pager, and a fragment
 * container that must be present. inflate builds the tree and bind resolves all four ids in order.
 * bind returns the binding or throws a NullPointerException naming the first absent id. Callers
 * reach the bar, pager and tabs through the fields and the LinearLayout root through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberel.delivery.ui.ActivityBar;
import com.zenberel.delivery.ui.TabLayoutPlus;
import com.zenberel.utils.MyViewPager;

import vn.mibetec.R;

public final class ProfileFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ActivityBar activityBar;

    public final MyViewPager pager;

    public final TabLayoutPlus tabs;

    /**
     * surgeFragment is received but not stored, yet bind still requires it to exist in the layout.
     */
    private ProfileFragmentBinding(LinearLayout rootView, ActivityBar activityBar, MyViewPager pager, FragmentContainerView surgeFragment, TabLayoutPlus tabs) {
        this.rootView = rootView;
        this.activityBar = activityBar;
        this.pager = pager;
        this.tabs = tabs;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent gives the layout params. The root is added to parent only when attachToParent is
     * true, which then requires a non-null parent.
     */
    public static ProfileFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.profile_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order is activityBar, pager, surgeFragment, then tabs. Because id is updated before each
     * lookup, a layout lacking both surgeFragment and tabs reports surgeFragment.
     */
    public static ProfileFragmentBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.activityBar;
            ActivityBar activityBar = ViewBindings.findChildViewById(rootView, id);
            if (activityBar == null) {
                break missingId;
            }

            id = R.id.pager;
            MyViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.surgeFragment;
            FragmentContainerView surgeFragment = ViewBindings.findChildViewById(rootView, id);
            if (surgeFragment == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayoutPlus tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            return new ProfileFragmentBinding((LinearLayout) rootView, activityBar, pager, surgeFragment, tabs);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
