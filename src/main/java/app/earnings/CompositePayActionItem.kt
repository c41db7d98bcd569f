/*
 * Adapter row pairing a title with a ContractId as details.
 */
package app.earnings

import contract.ContractId
import ru.mibetec.base.ui.adapter.AdapterItem

class CompositePayActionItem(
    val title: String,
    val details: ContractId
) : AdapterItem()
