/*
 * Opens FullscreenImageActivity under Robolectric with an intent whose extra names an image file,
 * then reads the ImageView that the activity puts in its content view. A temporary PNG made from a
 * 3 by 2 red bitmap must come back at that size and colour, scaled CENTER_INSIDE. The opened
 * activity must be DeliveryActivity.currentActivity, and exactly one screen_view event must be
 * logged. A second temporary file holding plain text must leave the view with no bitmap.
 */
package com.zenberel.delivery.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File

/** The full-screen image, which no screen starts (nothing builds its extra), opens from its intent and shows the file it names. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FullscreenImageActivityTest {

    private fun open(path: String): FullscreenImageActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), FullscreenImageActivity::class.java)
            .putExtra("INTENT_PARAM_IMAGE", path)
        // setup() takes the activity through create, start and resume before get returns, so the
        // view and the analytics event already exist.
        return Robolectric.buildActivity(FullscreenImageActivity::class.java, intent).setup().get()
    }

    /**
     * Expects the ImageView to be the first and direct child of android.R.id.content; a different
     * layout fails this cast.
     */
    private fun shownImage(activity: FullscreenImageActivity): ImageView =
        activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as ImageView

    @Test
    fun showsTheImageFileNamedByTheIntent_andNothingForAFileThatCannotBeDecoded() {
        val file = File.createTempFile("photo", ".png")
        val source = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // PNG ignores the quality argument and is lossless, so pixel (1, 1) reads back as exactly
        // Color.RED.
        file.outputStream().use { source.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val activity = open(file.path)
        val image = shownImage(activity)
        val bitmap = (image.drawable as BitmapDrawable).bitmap
        assertEquals(3, bitmap.width)
        assertEquals(2, bitmap.height)
        assertEquals(Color.RED, bitmap.getPixel(1, 1))
        assertEquals(ImageView.ScaleType.CENTER_INSIDE, image.scaleType)
        assertEquals(activity, DeliveryActivity.currentActivity)
        // Each message is cut at " user" so only the event name and its parameters are compared; a
        // one-item list also proves no second event was logged.
        assertEquals(
            listOf("logEvent screen_view {screen_class=image, screen_name=fullscreen_image}"),
            ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg.substringBefore(" user") }
        )

        val broken = File.createTempFile("broken", ".png").apply { writeText("not an image") }
        val empty = shownImage(open(broken.path))
        // The safe cast lets a null drawable or a drawable of another type pass, as long as no
        // bitmap is shown.
        assertNull((empty.drawable as? BitmapDrawable)?.bitmap)
    }
}
