/*
 * Binds the orders root fragment's layout, whose root is an AutoclickerFrameLayout containing the
 * activity bar, archive button, curtain view, edit bar, tab layout, bottom panel, pager and a
 * fragment container. inflate builds the tree and bind resolves eight child IDs in that order,
 * failing with a NullPointerException that names the first missing one. The root view is exposed
 * twice, through getRoot and as the contentLayout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zenberel.delivery.ui.ActivityBar;
import com.zenberel.delivery.ui.TabLayoutPlus;
import com.zenberel.utils.ButtonPlus;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.mibetec.base.ui.bottom_panel.BottomPanel;
import ru.mibetec.base.utils.AutoclickerFrameLayout;

import vn.mibetec.R;

public final class OrdersRootFragmentBinding implements ViewBinding {
    private final AutoclickerFrameLayout root;

    public final ActivityBar activityBar;

    public final ButtonPlus archiveButton;

    public final View curtainView;

    public final FrameLayout editBar;

    public final TabLayoutPlus tabLayout;

    public final BottomPanel bottomPanel;

    public final ViewPager2 pager;

    public final AutoclickerFrameLayout contentLayout;

    private OrdersRootFragmentBinding(AutoclickerFrameLayout rootView,
            ActivityBar activityBar, ButtonPlus archiveButton,
            View curtainView, FrameLayout editBar,
            TabLayoutPlus tabLayout, BottomPanel bottomPanel,
            ViewPager2 pager, AutoclickerFrameLayout contentLayout,
            FragmentContainerView surgeFragment) {
        this.root = rootView;
        this.activityBar = activityBar;
        this.archiveButton = archiveButton;
        this.curtainView = curtainView;
        this.editBar = editBar;
        this.tabLayout = tabLayout;
        this.bottomPanel = bottomPanel;
        this.pager = pager;
        this.contentLayout = contentLayout;
    }

    @Override
    public AutoclickerFrameLayout getRoot() {
        return root;
    }

    public static OrdersRootFragmentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so parent only supplies layout params; the view joins parent
        // only when attachToParent is true, and a null parent in that case throws at addView.
        View root = inflater.inflate(R.layout.orders_root_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OrdersRootFragmentBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.activityBar;
            ActivityBar activityBar = (ActivityBar) ViewBindings.findChildViewById(rootView, id);
            if (activityBar == null) {
                break missingId;
            }

            // The field is archiveButton but its ID is arhiveButton, so that ID name is what
            // appears in the layout and in a missing-view message.
            id = R.id.arhiveButton;
            ButtonPlus archiveButton = (ButtonPlus) ViewBindings.findChildViewById(rootView, id);
            if (archiveButton == null) {
                break missingId;
            }

            id = R.id.curtainView;
            View curtainView = ViewBindings.findChildViewById(rootView, id);
            if (curtainView == null) {
                break missingId;
            }

            id = R.id.editBar;
            FrameLayout editBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (editBar == null) {
                break missingId;
            }

            // tabLayout is found by R.id.indicator, so a missing tab layout is reported under
            // indicator rather than under the field name.
            id = R.id.indicator;
            TabLayoutPlus tabLayout = (TabLayoutPlus) ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            // bottomPanel is found by R.id.migrationPopupContainer, and the element under that ID
            // must be a BottomPanel or the cast throws ClassCastException.
            id = R.id.migrationPopupContainer;
            BottomPanel bottomPanel = (BottomPanel) ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // contentLayout is the root itself, cast without any lookup, so it and getRoot return
            // the same object; id is left unchanged here, and no break can happen before the next
            // assignment.
            AutoclickerFrameLayout contentLayout = (AutoclickerFrameLayout) rootView;

            // The element under surgeFragment must exist as a FragmentContainerView for bind to
            // succeed; a missing one aborts bind like any other lookup.
            id = R.id.surgeFragment;
            FragmentContainerView surgeFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (surgeFragment == null) {
                break missingId;
            }

            return new OrdersRootFragmentBinding((AutoclickerFrameLayout) rootView, activityBar,
                    archiveButton, curtainView, editBar, tabLayout, bottomPanel, pager, contentLayout,
                    surgeFragment);
        }
        // Example: if the tab layout is missing, id holds R.id.indicator and the message names
        // indicator, not tabLayout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
