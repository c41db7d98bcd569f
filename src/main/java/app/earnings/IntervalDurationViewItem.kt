/*
 * Adapter row pairing an interval text with its duration text.
 */
package app.earnings

import ru.mibetec.base.ui.adapter.AdapterItem

class IntervalDurationViewItem(
    val interval: CharSequence,
    val duration: CharSequence
) : AdapterItem()
