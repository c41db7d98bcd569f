package com.zenberel.utils.pulltorefresh

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import com.zenberel.delivery.ui.FullscreenImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A pull from the top past the header refreshes once released; a short pull does not; completion ends it. */
@RunWith(RobolectricTestRunner::class)
class PullToRefreshTest {

    @Test
    fun pullPastTheHeaderRefreshes() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, FullscreenImageActivity::class.java).putExtra("INTENT_PARAM_IMAGE", "/nothing.png")
        val activity = Robolectric.buildActivity(FullscreenImageActivity::class.java, intent).setup().get()
        val view = PullToRefreshRecyclerView(activity, null)
        activity.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1000))
        var refreshes = 0
        view.setOnRefreshListener { refreshes++ }

        fun pull(distance: Float) {
            val t = SystemClock.uptimeMillis()
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100f, 150f, 0))
            shadowOf(Looper.getMainLooper()).idle()
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100f, 100f + distance, 0))
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100f, 100f + distance, 0))
        }

        pull(60f)
        assertEquals(0, refreshes)
        assertFalse(view.isRefreshing)

        pull(600f)
        assertEquals(1, refreshes)
        assertTrue(view.isRefreshing)

        view.onRefreshComplete()
        assertFalse(view.isRefreshing)
    }
}
