/*
 * Builds one registration step screen from a list of form blocks: each block gets its own child
 * fragment in a shared container, under a toolbar and above an action button. The presenter calls
 * initBlocks once on first attach, then calls hideBlock and showBlock when a block's visibility
 * changes. The toolbar back button, the system back press and the action button all route to the
 * presenter. Child fragments are found again by their blockIndex, so that index must match the
 * block's position in the presenter's list.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.zenberel.delivery.databinding.RegistrationV2CompositeStepFragmentBinding
import com.zenberel.delivery.model.registration.form.items.decor.HeaderDecor
import com.zenberel.delivery.model.registration.form.items.fields.BoolFormField
import com.zenberel.delivery.model.registration.form.items.fields.EmploymentTypeField
import com.zenberel.delivery.model.registration.form.items.fields.GstComplianceField
import com.zenberel.delivery.model.registration.form.items.fields.PromoCodeField
import com.zenberel.delivery.ui.authorization.registration_v2.steps.RegistrationV2StepFragment
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.RegistrationV2CompositeBlockFragment
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.bool.RegistrationV2BoolFieldFragment
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.employment_type.RegistrationV2EmploymentTypeFragment
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.field_description.RegistrationV2FieldDescriptionFragment
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.gst_compliance.RegistrationV2GstComplianceFieldFragment
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.header.RegistrationV2HeaderFragment
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.promo_code.RegistrationV2PromoCodeFragment
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.space.RegistrationV2SpaceFragment
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.text.RegistrationV2TextFieldFragment

import app.registration.fields.FormBlock
import app.registration.fields.TextRegistrationField

import decor.DecorItem
import decor.SpaceDecor

import moxy.ktx.moxyPresenter

import ru.mibetec.base.utils.viewBinding

import vn.mibetec.R

class RegistrationV2CompositeStepFragment :
    RegistrationV2StepFragment<RegistrationV2CompositeStepPresenter>(), RegistrationV2CompositeStepView {

    /**
     * Moxy calls this lambda only when it has no stored presenter for this fragment, so the
     * provider is not asked again when the fragment is recreated.
     */
    override val presenter by moxyPresenter {
        presenterProvider.get()
    }

    private val binding: RegistrationV2CompositeStepFragmentBinding by viewBinding(RegistrationV2CompositeStepFragmentBinding::inflate)

    /**
     * Recomputed on every access from the child fragment manager, so it includes fragments
     * restored after recreation as well as fragments added by initBlocks.
     */
    private val blockFragments
        get() = childFragmentManager.fragments
            .filterIsInstance<RegistrationV2CompositeBlockFragment<*>>()

    private fun createBlockFragment(
        stepIndex: Int,
        blockIndex: Int,
        block: FormBlock
    ): RegistrationV2CompositeBlockFragment<*> {
        // The first matching branch wins, so HeaderDecor and SpaceDecor are checked before the
        // broader DecorItem; a block type with no branch throws.
        val fragment: RegistrationV2CompositeBlockFragment<*> = when (block) {
            is HeaderDecor -> RegistrationV2HeaderFragment()
            is SpaceDecor -> RegistrationV2SpaceFragment()
            is DecorItem -> RegistrationV2FieldDescriptionFragment()
            is TextRegistrationField -> RegistrationV2TextFieldFragment()
            is PromoCodeField -> RegistrationV2PromoCodeFragment()
            is EmploymentTypeField -> RegistrationV2EmploymentTypeFragment()
            is BoolFormField -> RegistrationV2BoolFieldFragment()
            is GstComplianceField -> RegistrationV2GstComplianceFieldFragment()
            else -> throw IllegalStateException("Unknown block: ${block::class.java.simpleName}")
        }
        // The indices go into arguments rather than a constructor, so they survive when the system
        // recreates the fragment.
        fragment.arguments = RegistrationV2CompositeBlockFragment.createArguments(stepIndex, blockIndex)
        return fragment
    }

    override fun createPresenter(): RegistrationV2CompositeStepPresenter {
        return presenter
    }

    /**
     * The whole screen is the binding's root, typed as LinearLayout; the inflater and container
     * are not used here.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.backButton.setOnClickListener { createPresenter().onBackClick() }
        binding.actionButton.setOnClickListener { createPresenter().onContinueClick() }
    }

    /**
     * Returning true consumes the back press, so back navigation from this step always goes
     * through the presenter and its coordinator.
     */
    override fun onBackPressed(): Boolean {
        createPresenter().onBackClick()
        return true
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space, so the layout does not shift while the
     * progress bar takes its place.
     */
    override fun showActionButtonProgress() {
        binding.actionButton.visibility = View.INVISIBLE
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun hideActionButtonProgress() {
        binding.actionButton.visibility = View.VISIBLE
        binding.progressBar.visibility = View.INVISIBLE
    }

    override fun setStepTitle(title: String) {
        binding.toolbar.stepView.text = title
    }

    override fun setScreenTitle(title: String) {
        binding.toolbar.titleView.text = title
    }

    override fun setActionButtonTitle(title: String) {
        binding.actionButton.text = title
    }

    override fun initBlocks(blocks: List<FormBlock>) {
        // Block fragments survive recreation in the child fragment manager
        if (blockFragments.isNotEmpty()) {
            return
        }

        // All blocks go into one transaction in list order; for example, three blocks get the tags
        // block0, block1 and block2.
        val transaction = childFragmentManager.beginTransaction()
        blocks.forEachIndexed { index, block ->
            val blockFragment = createBlockFragment(stepIndex, index, block)
            transaction.add(R.id.itemsContainer, blockFragment, "block$index")
            // A block that starts invisible is still added and then hidden in the same
            // transaction, so its fragment already exists when showBlock later looks it up.
            if (!block.isVisible) {
                transaction.hide(blockFragment)
            }
        }
        // commit() runs later on the main thread, so blockFragments sees these fragments only
        // after the manager has executed this transaction.
        transaction.commit()
    }

    override fun hideBlock(blockIndex: Int) {
        val transaction = childFragmentManager.beginTransaction().setReorderingAllowed(true)
        // first() throws NoSuchElementException when no attached block fragment has this index.
        val fragment = blockFragments.first { it.blockIndex == blockIndex }
        transaction.hide(fragment)
        transaction.commit()
    }

    override fun showBlock(blockIndex: Int) {
        val transaction = childFragmentManager.beginTransaction().setReorderingAllowed(true)
        // Uses the same lookup as hideBlock, so the same index rule and the same exception apply.
        val fragment = blockFragments.first { it.blockIndex == blockIndex }
        transaction.show(fragment)
        transaction.commit()
    }

    companion object {
        /**
         * The key matches the one stepIndex reads in the base class, and the presenter factory
         * uses that value to pick the form page.
         */
        fun newInstance(stepIndex: Int): RegistrationV2CompositeStepFragment {
            return RegistrationV2CompositeStepFragment().also {
                it.arguments = Bundle().apply { putInt("stepIndex", stepIndex) }
            }
        }
    }
}
