/*
 * Presenter for one form page. On first attach it sets the screen title, the step counter and the
 * action label, has the view build one child per block, and subscribes to each block's visibility
 * changes so that the view hides or shows the matching child. Back and continue clicks go to the
 * coordinator with the page order. goBack and goNext only switch the action button's progress
 * state.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.ui.authorization.registration_v2.steps.RegistrationV2StepCallbacks

import app.registration.fields.FormBlock
import app.registration.fields.FormPage

import registrationflow.RegistrationStepListener

import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.RegistrationFormOpenedEvent

import vn.mibetec.R

class RegistrationV2CompositeStepPresenter(
    private val registrationForm: RegistrationForm,
    val registrationStep: FormPage,
    private val coordinator: RegistrationStepListener,
    private val strings: StringResources
) : BaseMoxyPresenter<RegistrationV2CompositeStepView>(),
    RegistrationV2StepCallbacks {

    // Mirrors visibility changes of the step's blocks in the view
    private val blockListener = object : FormBlock.VisibilityListener {
        override fun onVisibilityChanged(block: FormBlock, isVisible: Boolean) {
            // indexOf gives the block's position in this page's list, which is the blockIndex that
            // initBlocks passed to its child fragment.
            val index = registrationStep.blocks.indexOf(block)
            if (isVisible) {
                viewState.showBlock(index)
            } else {
                viewState.hideBlock(index)
            }
        }
    }

    override fun goBack() {
        viewState.hideActionButtonProgress()
    }

    override fun goNext() {
        viewState.showActionButtonProgress()
    }

    override fun onDestroy() {
        // Removes the listeners added in onFirstViewAttach, so the form blocks stop calling into
        // this presenter once it is destroyed.
        registrationStep.blocks.forEach { it.removeListener(blockListener) }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.setScreenTitle(strings.getString(registrationStep.size))

        // order is zero-based. For example, order 0 in a form whose blocks list has 4 entries
        // gives current_step 1 and total_steps 4.
        val title = strings.formatWithPairs(
            R.string.registration_step_title,
            "current_step" to (registrationStep.order + 1).toString(),
            "total_steps" to registrationForm.blocks.size.toString()
        )
        viewState.setStepTitle(title)

        if (registrationStep.isLast()) {
            viewState.setActionButtonTitle(strings.getString(R.string.registration_register))
        } else {
            viewState.setActionButtonTitle(strings.getString(R.string.registration_continue))
        }

        // Blocks are handed to the view before the listeners are attached, so the starting
        // visibility comes from each block's isVisible and later changes come from the listener.
        viewState.initBlocks(registrationStep.blocks)
        registrationStep.blocks.forEach { it.addListener(blockListener) }

        Analytics.track(RegistrationFormOpenedEvent(registrationStep.order))
    }

    fun onContinueClick() {
        coordinator.onNextClicked(registrationStep.order)
    }

    fun onBackClick() {
        coordinator.onBackClicked(registrationStep.order)
    }
}
