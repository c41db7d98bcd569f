/*
 * Checks that DelegationAdapter gives each item to the delegate that accepts it, by view type. The
 * helper shown() drives the adapter as a RecyclerView would: it gets the view type, creates a
 * holder and binds it for each position, then reads the text. setItems and updateItems each
 * replace the whole list. An item that no delegate accepts makes getItemViewType throw a
 * RuntimeException whose message names the item.
 */
package ru.mibetec.base.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The list adapter hands each item to the delegate that takes it, and names an item that no delegate takes. */
@RunWith(RobolectricTestRunner::class)
class DelegationAdapterTest {

    /**
     * Data classes, so toString gives "Count(value=1)", the text the error message is checked for.
     */
    data class Title(val text: String) : AdapterItem()
    data class Count(val value: Int) : AdapterItem()

    private class Holder(view: TextView) : RecyclerView.ViewHolder(view)

    /**
     * One generic delegate per item class: it accepts items of that class and renders them with
     * show.
     */
    private class TextDelegate<T : AdapterItem>(val type: Class<T>, val show: (T) -> String) : AdapterDelegate<List<AdapterItem>>() {
        override fun isForViewType(items: List<AdapterItem>, position: Int) = type.isInstance(items[position])
        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = Holder(TextView(parent.context))
        override fun onBindViewHolder(items: List<AdapterItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
            (holder.itemView as TextView).text = show(type.cast(items[position])!!)
        }
    }

    /**
     * The RecyclerView serves only as the parent for createViewHolder; nothing is laid out.
     */
    private fun shown(adapter: DelegationAdapter<AdapterItem>): List<String> {
        val parent = RecyclerView(RuntimeEnvironment.getApplication())
        return (0 until adapter.itemCount).map { position ->
            val holder = adapter.createViewHolder(parent, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            (holder.itemView as TextView).text.toString()
        }
    }

    @Test
    fun itemsGoToTheirDelegates_andAnUnmatchedItemIsNamed() {
        val adapter = DelegationAdapter<AdapterItem>(
            TextDelegate(Title::class.java) { "title ${it.text}" },
            TextDelegate(Count::class.java) { "count ${it.value}" },
        )
        // Items of both kinds mixed in one list, each going to its own delegate.
        adapter.setItems(listOf(Title("a"), Count(2), Title("b")))
        assertEquals(listOf("title a", "count 2", "title b"), shown(adapter))

        // updateItems replaces the list instead of adding to it, so only Count(3) remains.
        adapter.updateItems(listOf(Count(3)))
        assertEquals(listOf("count 3"), shown(adapter))

        // An adapter with a Title delegate only, given a Count.
        val lone = DelegationAdapter<AdapterItem>(TextDelegate(Title::class.java) { it.text })
        lone.setItems(listOf(Count(1)))
        val error = runCatching { lone.getItemViewType(0) }.exceptionOrNull()
        // The failure names the unmatched item through its toString.
        assertTrue(error is RuntimeException && error.message!!.contains("Count(value=1)"))
    }
}
