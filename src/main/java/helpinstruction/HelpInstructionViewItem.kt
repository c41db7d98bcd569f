package helpinstruction

import com.zenberel.delivery.model.help.local.HelpInstruction
import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

/**
 * A help article in the help menu; [isNested] when it is shown under its open section.
 */
data class HelpInstructionViewItem(
    val instruction: HelpInstruction,
    val isNested: Boolean = false
) : AdapterItem() {
    val instructionId: Long get() = instruction.id

    override val viewType: Int
        get() = R.id.help_instruction_vh
}
