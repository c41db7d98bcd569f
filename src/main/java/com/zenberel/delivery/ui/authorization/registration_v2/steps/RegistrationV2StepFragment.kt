/*
 * Base class for registration step fragments whose presenter also takes step callbacks; showButton
 * and showProgress forward to that presenter's goBack and goNext.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps

import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.base.BaseMoxyPresenter

abstract class RegistrationV2StepFragment<
    P : BaseMoxyPresenter<*>
    > : BaseMoxyFragment<P>() where P : RegistrationV2StepCallbacks {

    /**
     * Read once, on first access; requireArguments throws if no arguments were set, and getInt
     * gives 0 when the key is absent.
     */
    val stepIndex: Int by lazy { requireArguments().getInt("stepIndex") }

    fun showButton() {
        createPresenter().goBack()
    }

    fun showProgress() {
        createPresenter().goNext()
    }

    companion object
}
