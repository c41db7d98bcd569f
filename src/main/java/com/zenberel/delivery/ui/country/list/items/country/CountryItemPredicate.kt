/*
 * Makes the delegate handle an item only if it is a CountryItem; the list and position are
 * ignored.
 */
package com.zenberel.delivery.ui.country.list.items.country

internal object CountryItemPredicate : (Any?, List<Any>, Int) -> Boolean {
    override fun invoke(item: Any?, list: List<Any>, position: Int): Boolean {
        return item is CountryItem
    }
}
