/*
 * Shows the employment-type choice as a RadioGroup whose option buttons are built in code, each
 * followed by a divider. The presenter sends the option list and a group tag. A checked change is
 * turned back into the option's position and passed to the presenter, which stores the choice and
 * sends the list again. Options and dividers alternate, so each button's child index is twice its
 * option index, and the listener depends on that layout.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.employment_type

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.children
import com.zenberel.delivery.databinding.RegistrationV2EmploymentTypeFragmentBinding
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.RegistrationV2CompositeBlockFragment
import moxy.ktx.moxyPresenter
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.viewBinding
import vn.mibetec.R

class RegistrationV2EmploymentTypeFragment :
    RegistrationV2CompositeBlockFragment<RegistrationV2EmploymentTypePresenter>(),
    EmploymentTypeView {

    override val presenter by moxyPresenter { presenterProvider.get() }

    private val binding by viewBinding(RegistrationV2EmploymentTypeFragmentBinding::inflate)

    /**
     * A 1 dp line, inset 16 dp at the start. It uses RadioGroup layout params so the group lays it
     * out as a full-width row between options.
     */
    private fun createDividerView() = View(context).apply {
        setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.divider
            )
        )
        val params = RadioGroup.LayoutParams(MATCH_PARENT, dpToPxInt(1)).apply {
            marginStart = dpToPxInt(16)
        }
        layoutParams = params
    }

    /**
     * Each button gets a fresh view id, which lets RadioGroup track the checked child and lets the
     * listener find it by id. The tag carries the enum name from the item.
     */
    private fun createOptionButton(item: RegistrationV2EmploymentTypeItem) =
        AppCompatRadioButton(context).apply {
            setTextAppearance(context, R.style.Text_Body1_Regular)
            id = ViewCompat.generateViewId()
            isChecked = item.isChecked
            text = item.title
            tag = item.tag
            setPadding(dpToPxInt(12), dpToPxInt(6), 0, dpToPxInt(6))
            setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary))
            val params = RadioGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                marginStart = dpToPxInt(16)
                marginEnd = dpToPxInt(16)
            }
            layoutParams = params
            minHeight = dpToPxInt(55)
        }

    override fun setItems(items: List<RegistrationV2EmploymentTypeItem>) {
        // The listener is detached while the buttons change, because setting isChecked here would
        // fire it, call onTypeSelected, and so call setItems again.
        binding.radioGroup.setOnCheckedChangeListener(null)
        binding.radioGroup.run {
            val radioButtons = children.filterIsInstance<RadioButton>().toList()
            // Only RadioButtons are counted, not dividers. When the count matches the items, the
            // buttons are updated in place. Otherwise, for example on the first call when the
            // group is empty, the group is cleared and rebuilt.
            if (radioButtons.size == items.size) {
                items.forEachIndexed { index, it ->
                    radioButtons[index].isChecked = it.isChecked
                    radioButtons[index].text = it.title
                    radioButtons[index].tag = it.tag
                }
            } else {
                removeAllViews()
                items.forEach { item ->
                    addView(createOptionButton(item))
                    addView(createDividerView())
                }
            }
        }
        binding.radioGroup.setOnCheckedChangeListener(checkedChangeListener)
    }

    /**
     * The tag goes on the RadioGroup, which is also this fragment's root view.
     */
    override fun setTag(tag: String) {
        binding.radioGroup.tag = tag
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): RadioGroup = binding.root

    // Each option is followed by a divider, so the child index is halved
    private val checkedChangeListener = RadioGroup.OnCheckedChangeListener { group, checkedId ->
        val index = group.indexOfChild(group.findViewById(checkedId)) / 2
        if (index >= 0)
            presenter.onTypeSelected(index)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is attached here and again at the end of each setItems call, which detaches
        // it while it updates the buttons.
        binding.radioGroup.setOnCheckedChangeListener(checkedChangeListener)
    }
}
