package ru.mibetec.ui.address_selection

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.zenberel.delivery.ProgramStart.texts
import com.zenberel.delivery.ProgramStart.until
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import vn.mibetec.R

/** The views of [view]'s tree, itself first. */
fun allViews(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()

/** The windows shown now: the activity's, then its dialogs' (newest last). */
fun Activity.windows(): List<View> =
    listOf(window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }

/** Taps the newest view that shows [text] (its row, where the row takes the taps). */
fun Activity.clickText(text: String) {
    var view: View = windows().flatMap(::allViews).last { it is TextView && it.text.toString() == text }
    while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
    view.performClick()
}

/** In the address picker that opened, the courier types [typed], taps the suggestion [address] and confirms it. */
fun Activity.pickSuggestedAddress(typed: String, address: String) {
    until("the address picker") { findViewById<EditText>(R.id.searchInput) != null }
    findViewById<EditText>(R.id.searchInput).setText(typed)
    until("the suggestion $address") { address in texts(window.decorView) }
    clickText(address)
    findViewById<View>(R.id.confirmButton).performClick()
    until("the picker closing") { findViewById<View>(R.id.searchInput) == null }
}

/** In the time interval picker that opened, the courier confirms the interval it offers. */
fun Activity.confirmOfferedInterval() {
    fun picker() = windows().firstOrNull { it.findViewById<View>(R.id.endTimesView) != null }
    until("the time picker") { picker() != null }
    // its panel slides in, and away once confirmed, before it closes
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    picker()!!.findViewById<View>(R.id.confirmButton).performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    until("the time picker closing") { picker() == null }
}
