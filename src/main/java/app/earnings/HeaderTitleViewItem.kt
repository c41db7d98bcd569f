/*
 * Adapter row that shows a single header title string.
 */
package app.earnings

import ru.mibetec.base.ui.adapter.AdapterItem

class HeaderTitleViewItem(val title: String) : AdapterItem()
