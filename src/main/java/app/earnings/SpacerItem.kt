package app.earnings

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * A separator row between route sections; it carries no data.
 */
class SpacerItem : AdapterItem()
