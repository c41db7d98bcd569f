/*
 * Plain unit tests, without the Android runner, of the camera screen's choices: firstOf tries its
 * selectors in the order given against the modes the camera supports, and ActivatableSlot
 * activates a camera only between start and stop.
 */
package selectors

import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.FocusMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import util.activation.Activatable
import util.activation.ActivatableSlot

/**
 * The camera screen (check-in photo) picks its flash and focus modes with these selectors and
 * swaps cameras through the slot.
 */
class CameraSelectionTest {

    @Test
    fun firstOfFallsBackInOrderAndGivesNullWhenNothingFits() {
        // The unchecked cast lets select be called with a list of Flash values.
        @Suppress("UNCHECKED_CAST")
        val flash = Selectors.firstOf(
            FlashSelectors.onFlash(), FlashSelectors.autoFlash(), FlashSelectors.offFlash()
        ) as ParameterSelector<Collection<Flash>, Flash>
        // ON is not offered, so the next selector, AUTO, picks.
        assertEquals(Flash.AUTO, flash.select(listOf(Flash.OFF, Flash.AUTO)))
        // ON wins even though AUTO comes first in the list: the order of the selectors decides,
        // not the list's.
        assertEquals(Flash.ON, flash.select(listOf(Flash.AUTO, Flash.ON)))
        assertNull(flash.select(listOf(Flash.TORCH)))
        assertNull(FocusModeSelectors.macroFocus().select(listOf(FocusMode.AUTO)))
    }

    @Test
    fun switchingTouchesTheCamerasOnlyWhileStarted() {
        val log = mutableListOf<String>()
        fun camera(name: String) = object : Activatable {
            override fun activate() { log += "start $name" }
            override fun deactivate() { log += "stop $name" }
        }
        val back = camera("back")
        val front = camera("front")
        val slot = ActivatableSlot.of(back)
        slot.switchTo(front)
        // Switching before start touches no camera.
        assertEquals(emptyList<String>(), log)
        slot.start()
        slot.switchTo(back)
        slot.stop()
        // start activates the current camera, front; the switch stops front and starts back; stop
        // deactivates back.
        assertEquals(listOf("start front", "stop front", "start back", "stop back"), log)
    }
}
