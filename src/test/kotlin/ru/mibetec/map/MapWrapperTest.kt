package ru.mibetec.map

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PointF
import android.os.Looper
import com.google.android.gms.maps.model.LatLng
import com.zenberel.delivery.ui.FullscreenImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.mibetec.map.base.MapMarker
import ru.mibetec.map.base.MarkerImage
import ru.mibetec.map.google.GoogleMapWrapperFragment

/** Calls made before the map is ready wait, and run in order once it is; a clear drops the markers. */
@RunWith(RobolectricTestRunner::class)
class MapWrapperTest {

    @Test
    fun callsWaitForTheMap() {
        val map = mapOnScreen()
        val marker = marker()
        map.showMarkerInfo(marker)
        map.moveCamera(55.75, 37.62, 12f, true)
        assertFalse(map.isMapReady())
        assertNull(map.getCameraCenter())

        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(map.isMapReady())
        assertEquals(LatLng(55.75, 37.62), map.getCameraCenter())
        assertEquals(12f, map.getCameraZoom())
        assertEquals(listOf(marker), map.markers.map { it.first })

        map.clearMap()
        assertTrue(map.markers.isEmpty())
    }

    @Test
    fun aRecreatedViewDoesNotReplayTheCalls() {
        val map = mapOnScreen()
        map.showMarkerInfo(marker())
        shadowOf(Looper.getMainLooper()).idle()

        // the view made again, as on coming back to the screen: the marker shown once is not added a second time
        map.parentFragmentManager.beginTransaction().detach(map).commitNow()
        map.parentFragmentManager.beginTransaction().attach(map).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(map.isMapReady())
        assertEquals(1, map.markers.size)
    }

    /** A map wrapper added to a plain screen, its map not ready yet. */
    private fun mapOnScreen(): GoogleMapWrapperFragment {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, FullscreenImageActivity::class.java).putExtra("INTENT_PARAM_IMAGE", "/nothing.png")
        val activity = Robolectric.buildActivity(FullscreenImageActivity::class.java, intent).setup().get()
        val map = GoogleMapWrapperFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, map).commitNow()
        return map
    }

    private fun marker() = MapMarker(MarkerImage(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), PointF(0.5f, 1f)), 55.75, 37.62)
}
