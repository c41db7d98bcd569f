/*
 * Hosts a nested navigation flow inside a bottom panel that opens shortly after start, and whose
 * collapse ends the flow. newInstance stores the root-screen factory in a companion map keyed by
 * uniqueId and hands onDismissed to putState. initialScreenFactory reads the factory back, and
 * onDetachFragment removes the entry. Back presses and taps on navigationContainer only ask the
 * presenter to hide the panel, and the collapse-end callback finishes the flow. While dragging,
 * the panel asks canScrollUpAt whether the content under the touch can still scroll up.
 */
package ru.mibetec.base.ui.trivial

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.github.terrakok.cicerone.Screen
import com.zenberel.utils.isTouchInside
import moxy.ktx.moxyPresenter
import resources.R
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.StatefulScreen
import ru.mibetec.base.ui.bottom_panel.BottomPanel

class TrivialBottomPanelFlowFragment :
    BaseMoxyBottomPanelFlowFragment<TrivialBottomPanelFlowPresenter>(),
    TrivialBottomPanelFlowFragmentApi,
    StatefulScreen<() -> Unit> {

    override val presenter by moxyPresenter { presenterProvider.get() }
    override val childContainerId: Int = R.id.fragmentContainer

    /**
     * Lazy lookup of the factory stored by newInstance; it must first be read before
     * onDetachFragment removes the entry, or the cast of a missing value throws.
     */
    val initialScreenFactory by lazy { rootScreenFactories[uniqueId] as () -> Screen }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.trivial_bottom_panel_flow_fragment, container, false)
    }

    override fun onBackPressed(): Boolean {
        presenter.handleBack()
        return true
    }

    override fun onStart() {
        super.onStart()
        // The expand is posted 100 ms later on the main thread, so by then the view may already be
        // gone, which showPanel checks.
        Handler(Looper.getMainLooper()).postDelayed({ showPanel() }, 100)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<FrameLayout>(R.id.navigationContainer).setOnClickListener(this::onCloseClick)
        val bottomPanel = view.findViewById<BottomPanel>(R.id.bottomPanel)
        // Starting from collapsed lets the delayed expand from onStart open the panel.
        bottomPanel.collapse(false)
        bottomPanel.middlePositionEnabled = false
        bottomPanel.canChildScrollUpCallback = { _, event ->
            canScrollUpAt(event)
        }
        // Only reaching COLLAPSED ends the flow; back and close both get here through hidePanel.
        bottomPanel.onPositionChangeAnimationEndedCallback = { position ->
            if (position == BottomPanel.Position.COLLAPSED) presenter.handleCollapsed()
        }
    }

    override fun onDetachFragment() {
        super.onDetachFragment()
        // Keeps the companion map from holding this fragment's factory after it is gone.
        rootScreenFactories.remove(uniqueId)
    }

    // region TrivialBottomPanelFlowFragmentApi
    override fun hidePanel() {
        getBottomPanel().collapse(true)
    }
    // endregion TrivialBottomPanelFlowFragmentApi

    private fun showPanel() {
        // Guards the delayed post from onStart, since requireView would throw once the view is
        // destroyed.
        if (view == null) return
        getBottomPanel().expand(true)
    }

    private fun getBottomPanel(): BottomPanel {
        return requireView().findViewById(R.id.bottomPanel)
    }

    private fun onCloseClick(view: View) {
        presenter.handleCloseClick()
    }

    private fun canScrollUpAt(event: MotionEvent): Boolean {
        // Example: a touch on a row of a RecyclerView scrolled partway down finds that row, walks
        // up to the RecyclerView and returns true; a touch outside the container gives null and so
        // false.
        val floatingContainer = requireView().findViewById<FrameLayout>(R.id.fragmentContainer)
        val touchedView = findTouchedView(floatingContainer, event)
        return if (touchedView == null) {
            false
        } else {
            // The same container is passed as the bound where the upward walk stops.
            val container = requireView().findViewById<FrameLayout>(R.id.fragmentContainer)
            canScrollUpFrom(touchedView, container)
        }
    }

    // Walks up from the touched view to the container and asks the first scrollable view found
    private fun canScrollUpFrom(view: View, container: View): Boolean {
        // canScrollVertically(-1) asks whether content can move further toward its top; the first
        // RecyclerView, ScrollView or NestedScrollView met decides, the container itself is never
        // checked, and false means no scrollable ancestor.
        var currentView: View? = view
        while (true) {
            if (currentView == null) break
            if (currentView == container) break
            val parent = (currentView.parent as? View)
            when (currentView) {
                is RecyclerView -> {
                    return currentView.canScrollVertically(-1)
                }
                is ScrollView -> {
                    return currentView.canScrollVertically(-1)
                }
                is NestedScrollView -> {
                    return currentView.canScrollVertically(-1)
                }
                else -> {
                    currentView = parent
                }
            }
        }
        return false
    }

    // Returns the deepest view under the touch point, or null if the touch is outside the view
    private fun findTouchedView(view: View, event: MotionEvent): View? {
        // Among children, the first one in index order that contains the point is followed; if
        // none does, the group itself is returned as the deepest hit.
        return if (event.isTouchInside(view)) {
            if (view is ViewGroup) {
                val touchedView =
                    view.children.firstOrNull { child ->
                        event.isTouchInside(child)
                    }
                return touchedView?.let { touchedView -> findTouchedView(touchedView, event) }
                    ?: view
            } else {
                view
            }
        } else {
            null
        }
    }

    companion object {
        /**
         * Shared by all instances, one entry per fragment uniqueId.
         */
        private val rootScreenFactories =
            HashMap<String, () -> Screen>()

        fun newInstance(
            createRootScreen: () -> Screen,
            onDismissed: () -> Unit = {}
        ): TrivialBottomPanelFlowFragment {
            val fragment = TrivialBottomPanelFlowFragment()
            // Stored before returning so initialScreenFactory can find it once the presenter
            // factory asks.
            rootScreenFactories[fragment.uniqueId] = createRootScreen
            fragment.putState(onDismissed)
            return fragment
        }
    }
}
