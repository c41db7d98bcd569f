package ru.mibetec.ui.edit_order

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.ProgramStart.texts
import com.zenberel.delivery.ProgramStart.until
import com.zenberel.delivery.ui.orders.openTakenOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import vn.mibetec.R

/**
 * Job 12: the courier edits an order they took, from its page: a point's new address, picked among the server
 * geocoder's suggestions for what they type, and the courier's time there, picked in the interval picker; the server
 * gets the edit.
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
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        val edit = app.getString(R.string.edit_order)
        until("the edit entry") { list.scrollToPosition(list.adapter!!.itemCount - 1); ProgramStart.shown(list, edit) != null }
        ProgramStart.tap(list, edit)
        page.clickText(app.getString(R.string.yes))
        page.clickText(app.getString(R.string.ok))
        val editor = ProgramStart.start(shadowOf(page).nextStartedActivity)
        until("the order's points") { "Arbat 2" in texts(editor.window.decorView) }
        return id to editor
    }

    private fun savedName(id: Long) = app.component.orderProvider.loadOrder("$id", true).blockingGet().addresses[1].name

    @Test
    fun aPointGetsASuggestedAddressAndATimeAndTheServerTakesTheEdit() {
        server.backend.addPlace("Novy Arbat 15", 55.752, 37.587)
        val (id, editor) = openEditor()

        editor.clickText("Arbat 2")
        editor.pickSuggestedAddress("novy arb", "Novy Arbat 15")
        until("the new address") { "Novy Arbat 15" in texts(editor.window.decorView) }
        allViews(editor.window.decorView).filter { it.id == R.id.addressTime }[1].performClick()
        editor.confirmOfferedInterval()

        editor.findViewById<View>(R.id.saveButton).performClick()
        until("the edit saved") { app.getString(R.string.edit_order_success_title) in editor.windows().flatMap(::texts) }
        assertEquals("Novy Arbat 15", savedName(id))
        assertNotNull(app.component.orderProvider.loadOrder("$id", false).blockingGet().addresses[1].courierFinishDateTime)
    }

    @Test
    fun anAddressTheGeocoderDoesNotKnowIsShownRefusedAndNothingIsSaved() {
        val (id, editor) = openEditor()

        editor.clickText("Arbat 2")
        until("the address picker") { editor.findViewById<EditText>(R.id.searchInput) != null }
        editor.findViewById<EditText>(R.id.searchInput).setText("Nowhere 99")
        until("no suggestions") { app.getString(R.string.select_address_no_suggestions) in texts(editor.window.decorView) }
        editor.findViewById<View>(R.id.confirmButton).performClick()
        until("the server's check") { app.getString(R.string.edit_order_error_address_not_found) in texts(editor.window.decorView) }

        editor.findViewById<View>(R.id.saveButton).performClick()
        until("the refusal") { app.getString(R.string.edit_order_error_title) in editor.windows().flatMap(::texts) }
        assertEquals("Arbat 2", savedName(id))
    }
}
