/*
 * Builds a styled snackbar for an activity, chooses the FrameLayout it appears in and passes it to
 * the SnackbarManager from SnackbarManager.getInstance for that activity. Both makeOnView and show
 * end up in make, which falls back to searching fragment views and then the activity content view
 * when no layout is given. Each instance creates one SnackbarPlusView with the same style and
 * title at construction. Setting action or subtitle here forwards the value to that view. The
 * manager is fetched lazily on the first show or action click, and show does nothing while
 * suppressed is true.
 */
package ru.mibetec.base.ui.snackbar

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import org.joda.time.Duration
import app.resources.ids.AlertIconRes
import app.resources.ids.Ids

class SnackbarPlus private constructor(
    val activity: Activity,
    val layout: FrameLayout,
    private val style: Style,
    title: CharSequence
) {

    companion object {

        @JvmStatic
        @JvmOverloads
        fun make(
            activity: Activity,
            style: Style,
            title: CharSequence,
            layout: FrameLayout? = null
        ): SnackbarPlus = SnackbarPlus(
            activity = activity,
            layout = layout ?: findSnackbarLayout(activity),
            style = style,
            title = title
        )

        @JvmStatic
        @JvmOverloads
        fun makeOnView(
            parent: View,
            style: Style,
            title: CharSequence,
            layout: FrameLayout? = null
        ): SnackbarPlus {
            // The view's context must itself be an Activity; any other context, including a
            // wrapper around one, ends in IllegalStateException.
            val activity = (parent.context as? Activity)
                ?: throw IllegalStateException("Can only show snackbar from activity context")

            return make(
                activity = activity,
                style = style,
                title = title,
                layout = layout
            )
        }

        @JvmStatic
        @JvmOverloads
        fun show(
            activity: Activity,
            style: Style,
            title: CharSequence,
            layout: FrameLayout? = null
        ) = make(
            activity = activity,
            style = style,
            title = title,
            layout = layout
        ).show()

        // Uses the first snackbar container found in the activity's fragments,
        // otherwise the activity content view
        private fun findSnackbarLayout(activity: Activity): FrameLayout {
            var result: FrameLayout? = null

            // Activities that are not AppCompatActivity skip the fragment search and go straight
            // to the content view.
            val fragmentManager = (activity as? AppCompatActivity)?.supportFragmentManager
            if (fragmentManager != null) {
                val fragments = fragmentManager.collectFragments()
                // Fragments whose view is not created yet give null and are dropped. Because
                // collectFragments lists each parent before its children, a container in an outer
                // fragment wins over one in a fragment nested inside it.
                val snackbarLayouts = fragments.mapNotNull { it.view?.findViewById<FrameLayout>(Ids.snackbarContainer) }
                result = snackbarLayouts.firstOrNull()
            }

            if (result == null) {
                result = activity.window.decorView.findViewById(android.R.id.content)
            }
            return result!!
        }

        /**
         * Depth-first, pre-order walk over the fragments and all their child fragment managers, so
         * nested fragments at every depth are included.
         */
        private fun FragmentManager.collectFragments(): List<Fragment> {
            val result = mutableListOf<Fragment>()
            for (fragment in fragments) {
                result.add(fragment)
                result.addAll(fragment.childFragmentManager.collectFragments())
            }
            return result
        }

    }

    /**
     * Created eagerly in the constructor, so the view exists and is styled before show is called.
     */
    val view = SnackbarPlusView(activity, style, title)

    var title: CharSequence = title
        private set

    private val manager by lazy {
        SnackbarManager.getInstance(activity)
    }

    var suppressed: Boolean = false

    /**
     * The stored value keeps the caller's listener, but the view gets a wrapper whose click first
     * tells the manager to dismiss this snackbar with DismissEvent.ACTION and then runs that
     * listener. Setting null removes the action from the view.
     */
    var action: SnackbarPlus.Action? = null
        set(value) {
            field = value
            view.action = value?.let {
                SnackbarPlus.Action(it.title) {
                    manager.dismiss(this@SnackbarPlus, DismissEvent.ACTION)
                    it.onClickListener.invoke()
                }
            }
        }

    var subtitle: CharSequence? = null
        set(value) {
            field = value
            view.subtitle = value
        }

    var duration: Duration? = null
        private set

    var onDismissed: (DismissEvent) -> Unit = {}

    var onShown: () -> Unit = {}

    /**
     * A suppressed snackbar is never handed to the manager, so setting suppressed after show has
     * no effect on that call.
     */
    fun show() {
        if (suppressed) return
        manager.show(this)
    }

    /**
     * background is a drawable resource, defaultIcon a drawable resource or null, and
     * actionButtonColor an ARGB color applied to the action button text.
     */
    enum class Style(
        @DrawableRes internal val background: Int,
        @DrawableRes internal val defaultIcon: Int?,
        @ColorInt internal val actionButtonColor: Int
    ) {

        SUCCESS(
            background = AlertIconRes.successBackground,
            defaultIcon = AlertIconRes.successIcon,
            actionButtonColor = 0xFF53BB01.toInt()
        ),

        ERROR(
            background = AlertIconRes.errorBackground,
            defaultIcon = AlertIconRes.errorIcon,
            actionButtonColor = 0xFFFF3800.toInt()
        ),

        NEUTRAL(
            background = AlertIconRes.neutralBackground,
            defaultIcon = AlertIconRes.neutralIcon,
            actionButtonColor = 0xFF2D2928.toInt()
        )

    }

    data class Action(val title: CharSequence, val onClickListener: () -> Unit)

    /**
     * Reason passed to the manager when a snackbar is dismissed; in this code only the action
     * wrapper passes one, and it passes ACTION.
     */
    enum class DismissEvent {

        SWIPE,

        ACTION,

        TIMEOUT,

        MANUAL,

        CONSECUTIVE

    }

}
