/*
 * Adapter item that carries a single title string.
 */
package app.order.diff

import ru.mibetec.base.ui.adapter.AdapterItem

class TitleViewItem(
    val title: String
) : AdapterItem()
