/*
 * Builds the screen for one registration step by turning each block of the presenter's form state
 * into a view or a child field fragment and appending it to a vertical container in list order.
 * Plain blocks such as headers, spacers, descriptions, text and rules get views, while input
 * fields get fragments placed in generated FrameLayouts and found again by tag after recreation.
 * Each block's visibility is applied at creation and kept in sync through listeners, which
 * onDestroyView removes. A global focus listener hides the keyboard when focus leaves a field, and
 * the presenter drives the complete button through ActionButtonView.
 */
package com.zenberel.delivery.ui.authorization.registration

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import androidx.core.view.ViewCompat
import com.zenberel.delivery.model.registration.form.items.decor.HeaderDecor
import com.zenberel.delivery.model.registration.form.items.fields.BankDetailsField
import com.zenberel.delivery.model.registration.form.items.fields.BicycleField
import com.zenberel.delivery.model.registration.form.items.fields.BirthDateField
import com.zenberel.delivery.model.registration.form.items.fields.CitizenshipField
import com.zenberel.delivery.model.registration.form.items.fields.EmploymentTypeField
import com.zenberel.delivery.model.registration.form.items.fields.GstComplianceField
import com.zenberel.delivery.model.registration.form.items.fields.PromoCodeField
import com.zenberel.delivery.model.registration.form.items.fields.RegionField
import com.zenberel.delivery.model.registration.form.items.fields.RulesAcceptedField
import com.zenberel.delivery.model.registration.form.items.fields.TransportTypeField
import com.zenberel.delivery.model.registration.form.items.fields.TurkishWorkingTypeField
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import com.zenberel.delivery.ui.EditTextNonEditable
import com.zenberel.delivery.ui.authorization.registration.blocks.BirthDateFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.CheckboxFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.CitizenshipFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.DescriptionView
import com.zenberel.delivery.ui.authorization.registration.blocks.GstComplianceCheckboxFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.HasBicycleFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.HeaderDecorView
import com.zenberel.delivery.ui.authorization.registration.blocks.PreferredEmploymentFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationBankAccountFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationFileFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationImageFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationPromoCodeFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationRegionFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationRulesFieldView
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationTextFieldView
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationTransportTypeFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationTurkishWorkingTypeFragment
import com.zenberel.delivery.ui.web_view.WebViewActivity
import com.zenberel.utils.ButtonPlus
import decor.DecorItem
import decor.SpaceDecor
import app.registration.fields.BooleanRegistrationField
import app.registration.fields.FileRegistrationField
import app.registration.fields.FormBlock
import app.registration.fields.FormPage
import app.registration.fields.TextRegistrationField
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.hideKeyboard
import ru.mibetec.base.utils.setVisibleOrGone
import vn.mibetec.R

class RegistrationStepFragment : BaseMoxyFragment<RegistrationStepPresenter>(), ActionButtonView {

    /**
     * The presenter is created through moxyPresenter from presenterProvider, so it is scoped by
     * Moxy rather than by this view's lifetime.
     */
    override val presenter: RegistrationStepPresenter by moxyPresenter { presenterProvider.get() }

    /**
     * Read lazily from the arguments written by newInstance; getInt yields 0 if the key is absent.
     */
    val stepIndex by lazy { requireArguments().getInt(ARGUMENT_STEP_INDEX) }

    lateinit var registrationForm: RegistrationForm
    lateinit var registrationStep: FormPage

    /**
     * Map from Id to corresponding view
     */
    private val viewsById = mutableMapOf<Int, View>()

    /**
     * Each block together with the listener attached to it, so every listener can be detached in
     * onDestroyView and blocks stop updating views that were torn down.
     */
    private val pendingBindings = arrayListOf<Pair<FormBlock, FormBlock.VisibilityListener>>()

    /**
     * Kept in a field so the same instance can be passed to both addOnGlobalFocusChangeListener
     * and removeOnGlobalFocusChangeListener.
     */
    private val focusChangeListener = ViewTreeObserver.OnGlobalFocusChangeListener { oldFocus, newFocus ->
        onGlobalFocusChanged(oldFocus, newFocus)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        completeBtn.setOnClickListener { onCompleteClick() }
        // The tag is built from the step order, e.g. order 2 gives "complete_step_2_button".
        completeBtn.tag = "complete_step_${registrationStep.order}_button"
        blocksContainer.viewTreeObserver.addOnGlobalFocusChangeListener(focusChangeListener)
        // Blocks are rebuilt from the presenter's current form state each time the view is
        // created, so a recreated view shows the state it had before.
        displayBlocks(presenter.getFormState().blocks)
    }

    override fun onDestroyView() {
        // Listeners and the focus listener are removed before super.onDestroyView while the
        // container can still be looked up; the view cache is cleared only afterwards.
        unbindBlocks()
        blocksContainerOrNull?.viewTreeObserver?.removeOnGlobalFocusChangeListener(focusChangeListener)
        super.onDestroyView()
        clearViews()
    }

    override fun clearViews() {
        viewsById.clear()
    }

    private fun bindBlock(
        block: FormBlock,
        view: View
    ) {
        // One listener per block and view pair; it is also recorded in pendingBindings so
        // unbindBlocks can find it later.
        val listener = BlockVisibilityListener(view)
        block.addListener(listener)
        pendingBindings.add(block to listener)
    }

    private fun unbindBlocks() {
        // Removes every listener that bindBlock added, then empties the list so a later view
        // creation starts with no stale bindings.
        pendingBindings.forEach { (block, listener) -> block.removeListener(listener) }
        pendingBindings.clear()
    }

    private fun displayBlocks(
        blocks: List<FormBlock>
    ) {
        for (block in blocks) {
            // A when expression takes the first branch that matches, so if HeaderDecor or
            // SpaceDecor are subtypes of DecorItem their branches must stay above the DecorItem
            // branch.
            val view = when (block) {
                is HeaderDecor -> {
                    val headerView = HeaderDecorView(requireContext())
                    headerView.item = block
                    addToContainer(headerView)
                }

                is SpaceDecor -> addToContainer(
                    Space(requireContext()),
                    height = dpToPxInt(block.height)
                )

                is DecorItem -> {
                    val descriptionView = DescriptionView(requireContext())
                    descriptionView.item = block
                    addToContainer(descriptionView)
                }

                is TextRegistrationField -> {
                    val textView = RegistrationTextFieldView(requireContext())
                    textView.item = block
                    addToContainer(textView)
                }

                is RegistrationSingleImageField -> ensureFieldView(block.param.paramName) { containerId ->
                    configureFieldFragment(RegistrationImageFieldFragment(), containerId, registrationStep, block)
                }

                is BooleanRegistrationField -> ensureFieldView(block.registrationParam.paramName) { containerId ->
                    configureFieldFragment(CheckboxFieldFragment(), containerId, registrationStep, block)
                }

                is FileRegistrationField -> ensureFieldView(block.registrationParam.paramName) { containerId ->
                    configureFieldFragment(RegistrationFileFieldFragment(), containerId, registrationStep, block)
                }

                is TransportTypeField -> ensureFieldView("transport_type") { containerId ->
                    configureFieldFragment(RegistrationTransportTypeFieldFragment(), containerId, registrationStep, block)
                }

                is BankDetailsField -> ensureFieldView("bank_account") { containerId ->
                    configureFieldFragment(RegistrationBankAccountFieldFragment(), containerId, registrationStep, block)
                }

                is BirthDateField -> ensureFieldView("birthday") { containerId ->
                    configureFieldFragment(BirthDateFieldFragment(), containerId, registrationStep, block)
                }

                is RulesAcceptedField -> {
                    val rulesView = RegistrationRulesFieldView(requireContext())
                    rulesView.item = block
                    rulesView.onRulesClicked = { presenter.onRulesClicked() }
                    addToContainer(rulesView)
                }

                is PromoCodeField -> ensureFieldView("promo_code") { containerId ->
                    configureFieldFragment(RegistrationPromoCodeFieldFragment(), containerId, registrationStep, block)
                }

                is CitizenshipField -> ensureFieldView("citizenship") { containerId ->
                    configureFieldFragment(CitizenshipFieldFragment(), containerId, registrationStep, block)
                }

                is EmploymentTypeField -> ensureFieldView("preferred_employment_type") { containerId ->
                    configureFieldFragment(PreferredEmploymentFieldFragment(), containerId, registrationStep, block)
                }

                is TurkishWorkingTypeField -> ensureFieldView("turkish_working_type") { containerId ->
                    configureFieldFragment(RegistrationTurkishWorkingTypeFragment(), containerId, registrationStep, block)
                }

                is BicycleField -> ensureFieldView("has_bicycle") { containerId ->
                    configureFieldFragment(HasBicycleFieldFragment(), containerId, registrationStep, block)
                }

                is RegionField -> ensureFieldView("region_id") { containerId ->
                    configureFieldFragment(RegistrationRegionFieldFragment(), containerId, registrationStep, block)
                }

                is GstComplianceField -> ensureFieldView("gst") { containerId ->
                    configureFieldFragment(GstComplianceCheckboxFragment(), containerId, registrationStep, block)
                }

                else -> error("Unknown item: $block")
            }

            // Initial visibility comes from block.isVisible; later changes arrive through the
            // listener bound on the next line.
            view.setVisibleOrGone(block.isVisible)
            bindBlock(block, view)
        }
    }

    /**
     * Returns the new FrameLayout container, not the fragment. If a fragment with this tag already
     * exists, its containerId is reused, so the restored fragment attaches into the fresh
     * container with the matching id, e.g. tag "birthday" found means the factory is never called.
     */
    private fun ensureFieldView(tag: String, factory: (Int) -> RegistrationFieldFragment<*>): View {
        val existingFragment = childFragmentManager.findFragmentByTag(tag) as? RegistrationFieldFragment<*>
        val containerId = existingFragment?.containerId ?: ViewCompat.generateViewId()
        val container = FrameLayout(requireContext()).apply { id = containerId }
        val view: View = addToContainer(container)
        if (existingFragment == null) {
            // Fragment was not initialized
            val fragment = factory(containerId)
            // commit() runs asynchronously, so the fragment's view appears in the container after
            // this method returns.
            childFragmentManager
                .beginTransaction()
                .add(containerId, fragment, tag)
                .commit()
        }
        return view
    }

    private fun configureFieldFragment(
        fragment: RegistrationFieldFragment<*>,
        containerId: Int,
        registrationStep: FormPage,
        registrationField: RegistrationField
    ): RegistrationFieldFragment<*> {
        // Packs the container id, step and field into the fragment's arguments, which is how the
        // fragment knows which field it shows and where it lives.
        fragment.arguments = RegistrationFieldFragment.createArguments(containerId, registrationStep, registrationField)
        return fragment
    }

    private fun addToContainer(
        view: View,
        width: Int = ViewGroup.LayoutParams.MATCH_PARENT,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    ): View {
        // LinearLayout params match blocksContainer's type; width defaults to MATCH_PARENT and
        // height to WRAP_CONTENT, while SpaceDecor passes an explicit pixel height.
        val lp = LinearLayout.LayoutParams(width, height)
        view.layoutParams = lp
        blocksContainer.addView(view)
        return view
    }

    /**
     * Looks in the cache first and falls back to findViewById on the fragment's root; only
     * non-null results are cached, and before onCreateView or after the view is gone a miss
     * returns null.
     */
    fun findViewCached(viewId: Int): View? {
        var find = viewsById[viewId]
        if (find == null) {
            find = view?.findViewById(viewId)
            if (find != null) {
                viewsById[viewId] = find
            }
        }
        return find
    }

    private fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        // If focus is about to change from inside child of some field
        if (oldFocus == null) return
        val container: ViewGroup = blocksContainerOrNull ?: return
        // Only focus changes that start inside the blocks container are handled; focus moving
        // between views elsewhere is ignored.
        if (!container.isWithin(oldFocus)) return

        // Moving from one editable EditText to another inside the container keeps the keyboard
        // open; moving to an EditTextNonEditable, to an EditText outside the container, to any
        // other view or to nothing hides it. If EditTextNonEditable extends EditText, its branch
        // must stay first.
        val needsHidingKeyboard = when (newFocus) {
            is EditTextNonEditable -> true
            is EditText -> !container.isWithin(newFocus)
            else -> true
        }

        if (!needsHidingKeyboard) return

        (newFocus ?: container).hideKeyboard()
    }

    // Checks whether this view is an ancestor of the given view
    private fun View.isWithin(other: View?): Boolean {
        // The walk starts at the other view's parent, so a view is never counted as within itself;
        // it climbs parents until one is not a View.
        var found: View? = other?.parent as? View
        while (found != null) {
            if (found == this) return true
            found = found.parent as? View
        }
        return false
    }

    private fun onCompleteClick() {
        presenter.onCompleteClick()
    }

    override fun showActionButton() {
        completeBtn.visibility = View.VISIBLE
    }

    override fun hideActionButton() {
        completeBtn.visibility = View.GONE
    }

    override fun setActionButtonTitle(title: String) {
        completeBtn.text = title
    }

    override fun openRulesScreen(url: String) {
        // The suffix check is case-sensitive; URLs ending in ".pdf" are handed to any app that
        // handles ACTION_VIEW, and all other URLs open in the in-app web view with the EULA title
        // and load-error strings.
        if (url.endsWith(".pdf")) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            requireContext().startActivity(intent)
        } else {
            WebViewActivity.start(
                requireContext(),
                url,
                requireContext().getString(R.string.activity_title_eula),
                requireContext().getString(R.string.auth_cannot_load_eula)
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.registration_step_fragment, container, false)
    }

    /**
     * Casts a non-null result, so reading this when the view is absent throws; use
     * blocksContainerOrNull where the view may already be gone.
     */
    private val blocksContainer: LinearLayout
        get() = findViewCached(R.id.itemsContainer) as LinearLayout

    private val blocksContainerOrNull // used in onGlobalFocusChanged() to avoid potential NPE
        get(): LinearLayout? = findViewCached(R.id.itemsContainer) as LinearLayout?

    private val completeBtn
        get() = findViewCached(R.id.btnRegistrationStepComplete) as ButtonPlus

    class BlockVisibilityListener(
        private val view: View
    ) : FormBlock.VisibilityListener {
        /**
         * The visible argument is ignored. block.isVisible is read instead, which matches
         * the check used in displayBlocks.
         */
        override fun onVisibilityChanged(block: FormBlock, visible: Boolean) {
            // VISIBLE or GONE, so hidden blocks take no space in the LinearLayout.
            view.visibility = if (block.isVisible) View.VISIBLE else View.GONE
        }
    }

    companion object {
        private const val ARGUMENT_STEP_INDEX = "ARGUMENT_STEP_INDEX"

        /**
         * Only the step order goes into the arguments, and stepIndex reads it back; the form and
         * step objects themselves are not stored here.
         */
        fun newInstance(step: FormPage): RegistrationStepFragment {
            val fragment = RegistrationStepFragment()
            fragment.arguments = Bundle().apply {
                putInt(ARGUMENT_STEP_INDEX, step.order)
            }
            return fragment
        }
    }
}
