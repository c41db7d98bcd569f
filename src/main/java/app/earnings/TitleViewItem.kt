/*
 * Adapter row carrying one title string for display.
 */
package app.earnings

import ru.mibetec.base.ui.adapter.AdapterItem

class TitleViewItem(val title: String) : AdapterItem()
