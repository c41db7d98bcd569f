package app.order.diff

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * The general details of an order: cargo, instructions, requirements and weight.
 */
class GeneralDetailsItem(
    val cargoDescription: String?,
    val matterNote: String?,
    val note: String,
    val carRequired: Boolean,
    val liftingRequired: Boolean,
    val cargoWeight: String?,
    val diff: GeneralDetailsDiff?,
    val orderId: String,
    val paymentInstruction: String?,
) : AdapterItem()
