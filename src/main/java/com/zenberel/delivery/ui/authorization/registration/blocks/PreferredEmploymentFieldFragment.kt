/*
 * Offers every PreferredEmploymentType as one radio option. A position in the group maps to the
 * enum constant at the same index in values(). The base class builds the buttons, and this class
 * supplies labels, the checked state and the write-back to field.employmentType. It overrides the
 * view lookup with its own cache, views4.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.view.View
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.items.fields.EmploymentTypeField
import com.zenberel.delivery.model.registration.form.items.fields.PreferredEmploymentType
import vn.mibetec.R

class PreferredEmploymentFieldFragment : SingleChoiceFieldFragment<EmploymentTypeField>() {

  companion object {}

  /**
   * One option per enum constant, so the option order follows the enum's declaration order.
   */
  override fun getOptionCount(): Int = PreferredEmploymentType.values().size

  override fun createOption(index: Int): ChoiceItem {
    val item = PreferredEmploymentType.values()[index]
    // The when covers each constant, so adding a constant will not compile until it gets a label.
    val text = when (item) {
      PreferredEmploymentType.FULL_TIME -> getString(R.string.profile_preferred_employment_type_full_time)
      PreferredEmploymentType.FLEXIBLE_HOURS -> getString(R.string.profile_preferred_employment_type_flexible_hours)
    }
    // A null employmentType leaves every option unchecked.
    val checked = PreferredEmploymentType.values()[index] == field.employmentType
    return ChoiceItem(text, checked)
  }

  override fun getParam(): RegistrationParam = RegistrationParam.PREFERRED_EMPLOYMENT_TYPE

  override fun onOptionSelected(index: Int) {
    field.employmentType = PreferredEmploymentType.values()[index]
  }

  val views4 = mutableMapOf<Int, View>()

  override fun findViewCached(id: Int): View? {
    // Overrides the base lookup, so refreshOptions in the base class reads through this cache.
    return views4[id] ?: view?.findViewById<View>(id)?.also { views4[id] = it }
  }

  override fun clearViews() {
    views4.clear()
  }

  override fun onDestroyView() {
    // super.onDestroyView also calls clearViews, which dispatches to this override.
    super.onDestroyView()
    clearViews()
  }

}
