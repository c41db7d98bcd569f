package ru.mibetec.ui.edit_order

import android.Manifest
import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.karumi.dexter.DexterActivity
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.ProgramStart.texts
import com.zenberel.delivery.ProgramStart.until
import com.zenberel.delivery.ui.orders.openTakenOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.mibetec.ui.address_selection.allViews
import ru.mibetec.ui.address_selection.clickText
import ru.mibetec.ui.address_selection.confirmOfferedInterval
import ru.mibetec.ui.address_selection.pickSuggestedAddress
import ru.mibetec.ui.address_selection.windows
import java.time.Duration
import vn.mibetec.R

/**
 * The courier edits an order they took, from its page: a point's new address, picked among the server
 * geocoder's suggestions for what they type, and the courier's time there, picked in the interval picker; a point
 * added the same way; the server gets the edit.
 */
@RunWith(RobolectricTestRunner::class)
class EditOrderActivityTest {

    @get:Rule
    val server = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication() as DApplication

    /** An order the client lets the courier edit, taken, its page's edit entry confirmed twice: the edit screen. */
    private fun openEditor(): Pair<Long, Activity> {
        var id = 0L
        val page = server.openTakenOrder {
            id = it
            server.backend.allowEditing(it)
        }
        // the edit entry at the end of the order's information
        tapAtEnd(page.findViewById(R.id.recyclerView), app.getString(R.string.edit_order))
        page.clickText(app.getString(R.string.yes))
        page.clickText(app.getString(R.string.ok))
        val editor = ProgramStart.start(shadowOf(page).nextStartedActivity)
        until("the order's points") { "Arbat 2" in texts(editor.window.decorView) }
        return id to editor
    }

    /** Scrolls [list] to its end, where a row shows [text], and taps it. */
    private fun tapAtEnd(list: RecyclerView, text: String) {
        until(text) { list.scrollToPosition(list.adapter!!.itemCount - 1); ProgramStart.shown(list, text) != null }
        ProgramStart.tap(list, text)
    }

    private fun savedName(id: Long) = app.component.orderProvider.loadOrder("$id", true).blockingGet().addresses[1].name

    @Test
    fun aPointGetsASuggestedAddressAndATimeAPointIsAddedAndTheServerTakesTheEdit() {
        server.backend.addPlace("Novy Arbat 15", 55.752, 37.587)
        server.backend.addPlace("Pokrovka 3", 55.759, 37.642)
        val (id, editor) = openEditor()
        // the row of point [number], as its index shows it
        fun row(number: Int) = allViews(editor.window.decorView).firstOrNull { it.id == R.id.addressIndex && (it as TextView).text == "$number" }?.parent as View?

        editor.clickText("Arbat 2")
        editor.pickSuggestedAddress("novy arb", "Novy Arbat 15")
        until("the new address") { "Novy Arbat 15" in texts(editor.window.decorView) }
        row(2)!!.findViewById<View>(R.id.addressTime).performClick()
        editor.confirmOfferedInterval()
        // a third point, from the list's last row, its address and time picked the same way
        tapAtEnd(editor.findViewById(R.id.recyclerView), app.getString(R.string.edit_order_add_address))
        until("the new point's row") { row(3) != null }
        row(3)!!.findViewById<View>(R.id.addressName).performClick()
        editor.pickSuggestedAddress("pokr", "Pokrovka 3")
        row(3)!!.findViewById<View>(R.id.addressTime).performClick()
        editor.confirmOfferedInterval()

        editor.findViewById<View>(R.id.saveButton).performClick()
        until("the edit saved") { app.getString(R.string.edit_order_success_title) in editor.windows().flatMap(::texts) }
        assertEquals("Novy Arbat 15", savedName(id))
        val points = app.component.orderProvider.loadOrder("$id", false).blockingGet().addresses
        assertNotNull(points[1].courierFinishDateTime)
        assertEquals("Pokrovka 3", points[2].name)
        assertNotNull(points[2].courierFinishDateTime)
    }

    @Test
    fun anAddressTheGeocoderDoesNotKnowIsShownRefusedAndNothingIsSaved() {
        val (id, editor) = openEditor()

        editor.clickText("Arbat 2")
        until("the address picker") { editor.findViewById<EditText>(R.id.searchInput) != null }
        editor.findViewById<EditText>(R.id.searchInput).setText("Nowhere 99")
        until("no suggestions") { app.getString(R.string.select_address_no_suggestions) in texts(editor.window.decorView) }
        // the search over, no spinner turns under its answer
        assertFalse(editor.findViewById<View>(R.id.loadingProgress).isShown)
        editor.findViewById<View>(R.id.confirmButton).performClick()
        until("the server's check") { app.getString(R.string.edit_order_error_address_not_found) in texts(editor.window.decorView) }

        editor.findViewById<View>(R.id.saveButton).performClick()
        until("the refusal") { app.getString(R.string.edit_order_error_title) in editor.windows().flatMap(::texts) }
        assertEquals("Arbat 2", savedName(id))
    }

    /** The editor's address picker for Arbat 2, its panel down to the map and its my-location button enabled once the pin has settled. */
    private fun addressPickerOnTheMap(): Activity {
        val (_, editor) = openEditor()
        editor.clickText("Arbat 2")
        until("the address picker") { editor.findViewById<EditText>(R.id.searchInput) != null }
        editor.findViewById<View>(R.id.locateButton).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ProgramStart.freshPermissionRequests()
        until("the pin settled") { editor.findViewById<View>(R.id.myLocationButton).isEnabled }
        return editor
    }

    /** With the address picker's panel down to the map, its my-location button, tapped where drawn, asks for the location. */
    @Test
    fun theAddressPickersMyLocationButtonAsksForTheLocation() {
        val editor = addressPickerOnTheMap()
        ProgramStart.tapMiddle(editor.window.decorView, editor.findViewById(R.id.myLocationButton))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DexterActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    /**
     * The location once refused, so that Android has the app say why it asks: the my-location button's request shows
     * the picker's reason, whose OK asks for the location again.
     */
    @Test
    fun theAddressPickersReasonForTheLocationAsksAgain() {
        val editor = addressPickerOnTheMap()
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        ProgramStart.tapMiddle(editor.window.decorView, editor.findViewById(R.id.myLocationButton))
        shadowOf(Looper.getMainLooper()).idle()
        val request = ProgramStart.start(shadowOf(app).nextStartedActivity)
        ProgramStart.tapInDialog(app.getString(R.string.positiveButton))
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), shadowOf(request).lastRequestedPermission?.requestedPermissions?.toList())
    }

    /** The geocoder suggests more places than the picker's list shows at once: the last, scrolled to, is clear of the Confirm button. */
    @Test
    fun theLastSuggestionIsClearOfTheConfirmButton() {
        (1..6).forEach { server.backend.addPlace("Pokrovka $it", 55.759, 37.642) }
        val (_, editor) = openEditor()
        editor.clickText("Arbat 2")
        until("the address picker") { editor.findViewById<EditText>(R.id.searchInput) != null }
        editor.findViewById<EditText>(R.id.searchInput).setText("pokr")
        val list = editor.findViewById<RecyclerView>(R.id.suggestionsRecyclerView)
        until("the last suggestion") { list.scrollToPosition(5); ProgramStart.shown(list, "Pokrovka 6") != null }
        // the row of the last suggestion, its address and the line under it, ends above the panel of the Confirm button
        val row = ProgramStart.shown(list, "Pokrovka 6")!!.parent as View
        fun top(view: View) = IntArray(2).also(view::getLocationInWindow)[1]
        val confirm = editor.findViewById<View>(R.id.confirmPanel)
        assertTrue("${top(row) + row.height} > ${top(confirm)}", confirm.isShown && top(row) + row.height <= top(confirm))
    }

    /** A point given a new address: its row in the edit list is drawn unlike the first point's, left as it was. */
    @Test
    fun theEditedPointsRowIsMarked() {
        server.backend.addPlace("Novy Arbat 15", 55.752, 37.587)
        val (_, editor) = openEditor()
        editor.clickText("Arbat 2")
        editor.pickSuggestedAddress("novy arb", "Novy Arbat 15")
        until("the new address") { "Novy Arbat 15" in texts(editor.window.decorView) }
        fun ground(name: String) = ((ProgramStart.shown(editor.window.decorView, name)!!.parent as View).background?.current as? ColorDrawable)?.color
        assertNotEquals(ground("Tverskaya 1"), ground("Novy Arbat 15"))
    }

    /** A point added to the order takes the contact phone the courier types in its row, and the server gets it. */
    @Test
    fun anAddedPointsTypedContactPhoneReachesTheServer() {
        val (id, editor) = openEditor()
        tapAtEnd(editor.findViewById(R.id.recyclerView), app.getString(R.string.edit_order_add_address))
        // only an added point's row shows a phone field
        until("the new point's phone") { allViews(editor.window.decorView).any { it.id == R.id.addressContactPhone && it.isShown } }
        ProgramStart.type(allViews(editor.window.decorView).first { it.id == R.id.addressContactPhone && it.isShown } as EditText, "+91 9876543210")
        editor.findViewById<View>(R.id.saveButton).performClick()
        until("the edit saved") { app.getString(R.string.edit_order_success_title) in editor.windows().flatMap(::texts) }
        assertEquals("+91 9876543210", app.component.orderProvider.loadOrder("$id", false).blockingGet().addresses[2].phone?.raw)
    }
}
