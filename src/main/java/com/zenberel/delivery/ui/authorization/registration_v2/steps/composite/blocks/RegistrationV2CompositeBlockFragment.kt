/*
 * Base class for fragments that each show one block of a registration step. createArguments stores
 * the step and block positions, and subclasses read them back from the fragment arguments.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks

import android.os.Bundle
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.base.BaseMoxyPresenter

abstract class RegistrationV2CompositeBlockFragment<P : BaseMoxyPresenter<*>> : BaseMoxyFragment<P>() {
    companion object {
        fun createArguments(stepIndex: Int, blockIndex: Int) = Bundle().apply {
            putInt("stepIndex", stepIndex)
            putInt("blockIndex", blockIndex)
        }
    }

    /**
     * These keys must match createArguments. A missing key reads as 0, and requireArguments throws
     * if the fragment has no arguments.
     */
    val stepIndex by lazy { requireArguments().getInt("stepIndex") }
    val blockIndex by lazy { requireArguments().getInt("blockIndex") }
}
