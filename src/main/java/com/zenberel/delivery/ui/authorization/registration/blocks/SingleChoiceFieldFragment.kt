/*
 * Base for registration fields that pick one of several options from a radio group. Subclasses
 * supply the option count, each option's text and checked state, the param used as the view tag,
 * and the handler for a selection. After the view is created, refreshOptions fills the group. A
 * checked change is turned into the button's child index and passed to onOptionSelected. The
 * shared listener is detached while buttons are updated, so refreshing never reports a selection.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.core2.ViewIds
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import ru.mibetec.base.utils.dpToPxInt
import vn.mibetec.R

/**
 * Base fragment for registration fields that offer a single choice from a radio group.
 */
abstract class SingleChoiceFieldFragment<T : RegistrationField> : RegistrationFieldFragment<T>() {

  /**
   * Text and initial checked state for one radio option.
   */
  protected class ChoiceItem(val text: String, val isChecked: Boolean)

  /**
   * Final, so every subclass uses the same single-choice layout.
   */
  final override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.registration_field_fragment_single_choice, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    view.isSaveFromParentEnabled = false
    view.tag = getParam().paramName
    (findViewCached(ViewIds.radioGroup) as RadioGroup).setOnCheckedChangeListener(checkedChangeListener)
    refreshOptions()
  }

  private fun createRadioButton(item: ChoiceItem): RadioButton = AppCompatRadioButton(context).apply {
    // Each button needs an id because RadioGroup tracks and reports the checked button by id.
    id = ViewCompat.generateViewId()
    isChecked = item.isChecked
    text = item.text
    textSize = 16f
    setPadding(dpToPxInt(32), dpToPxInt(6), 0, dpToPxInt(6))
    setTextColor(ContextCompat.getColor(requireContext(), R.color.text_dark_gray))
  }

  /**
   * Held in a field so the same listener instance can be detached and reattached in
   * refreshOptions.
   */
  private val checkedChangeListener = RadioGroup.OnCheckedChangeListener { group, checkedId ->
    handleRadioChecked(group, checkedId)
  }

  private fun handleRadioChecked(group: RadioGroup, checkedId: Int) {
    // If checkedId is -1 (group cleared) or not found, radio is null, indexOfChild gives -1, and
    // the change is ignored.
    val radio = group.findViewById<View>(checkedId)
    // The child index equals the option index because buttons are added in order 0 to n-1.
    val index = group.indexOfChild(radio)
    if (index >= 0) {
      onOptionSelected(index)
    }
  }

  protected abstract fun getOptionCount(): Int
  protected abstract fun createOption(index: Int): ChoiceItem
  protected abstract fun getParam(): RegistrationParam
  protected abstract fun onOptionSelected(index: Int)

  /**
   * Protected so subclasses can call it again after their data changes.
   */
  protected fun refreshOptions() {
    (findViewCached(ViewIds.radioGroup) as RadioGroup).setOnCheckedChangeListener(null)
    // The listener is detached first, so setting isChecked here does not call onOptionSelected.
    val optionCount = getOptionCount()
    val radioCount = (findViewCached(ViewIds.radioGroup) as RadioGroup).childCount
    // With equal counts, for example 2 options and 2 buttons, the existing buttons are updated in
    // place. Any other count removes all buttons and builds them anew.
    if (radioCount == optionCount) {
      (0 until optionCount).forEach { index ->
        val item = createOption(index)
        ((findViewCached(ViewIds.radioGroup) as RadioGroup).getChildAt(index) as RadioButton).apply {
          isChecked = item.isChecked
          text = item.text
        }
      }
    } else {
      // Recreate radio buttons
      (findViewCached(ViewIds.radioGroup) as RadioGroup).removeAllViews()
      (0 until optionCount).forEach { index ->
        val item = createOption(index)
        (findViewCached(ViewIds.radioGroup) as RadioGroup).addView(createRadioButton(item))
      }
    }
    (findViewCached(ViewIds.radioGroup) as RadioGroup).setOnCheckedChangeListener(checkedChangeListener)
  }

  val views3 = mutableMapOf<Int, View>()

  /**
   * Open so a subclass can supply its own cache; refreshOptions and onViewCreated call whichever
   * version is in effect.
   */
  open fun findViewCached(id: Int): View? {
    return views3[id] ?: view?.findViewById<View>(id)?.also { views3[id] = it }
  }

  override fun clearViews() {
    views3.clear()
  }

  /**
   * clearViews dispatches to a subclass override if one exists, so that override's cache is the
   * one emptied.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    clearViews()
  }
}
