package app.earnings

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * The route's message while it has no point to go to now: a title and a subtitle, each shown only when not blank,
 * and the description.
 */
class EmptyStateItem(val title: String?, val subtitle: String?, val description: String?) : AdapterItem()
