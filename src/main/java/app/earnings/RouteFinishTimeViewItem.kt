/*
 * Adapter row holding the route finish time as preformatted text.
 */
package app.earnings

import ru.mibetec.base.ui.adapter.AdapterItem

class RouteFinishTimeViewItem(val routeFinishTime: String) : AdapterItem()
