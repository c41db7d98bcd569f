/*
 * Model for one list row: the flag drawable, the display name, whether the check mark shows, and
 * the Country it stands for.
 */
package com.zenberel.delivery.ui.country.list.items.country

import androidx.annotation.DrawableRes
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.adapter.AdapterItem

class CountryItem(
    @DrawableRes val imageRes: Int,
    val name: String,
    val visible: Boolean,
    val country: Country,
) : AdapterItem()
