/*
 * List row model holding the rules link text and its target url.
 */
package com.zenberel.delivery.ui.adapters.items.slotrules

import ru.mibetec.base.ui.adapter.AdapterItem

class SlotRulesItem(val title: CharSequence, val url: String) : AdapterItem()
