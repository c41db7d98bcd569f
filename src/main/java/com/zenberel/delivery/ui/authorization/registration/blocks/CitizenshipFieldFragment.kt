/*
 * Shows a citizenship field as a two-button radio group and stores the chosen value in
 * field.citizenship. The view is tagged with the citizenship param name. The saved value checks
 * the matching button, and then the group listener is attached so later changes reach
 * onCitizenshipChecked. Views are cached in views7 and dropped when the view is destroyed.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import app.core2.ViewIds
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.items.fields.Citizenship
import com.zenberel.delivery.model.registration.form.items.fields.CitizenshipField
import vn.mibetec.R

/**
 * Citizenship registration field.
 */
class CitizenshipFieldFragment : RegistrationFieldFragment<CitizenshipField>() {

  companion object {}

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.registration_citizenship_field_fragment, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    view.isSaveFromParentEnabled = false
    view.tag = RegistrationParam.CITIZENSHIP.paramName
    // This runs before the group listener is attached, so checking a button here does not write
    // back. A value that is neither DOMESTIC nor FOREIGN, such as null, leaves both buttons
    // unchecked.
    when (field.citizenship) {
      Citizenship.DOMESTIC -> (findViewCached(ViewIds.domesticRadioButton) as RadioButton).isChecked = true
      Citizenship.FOREIGN -> (findViewCached(ViewIds.foreignRadioButton) as RadioButton).isChecked = true
      else -> {}
    }
    (findViewCached(ViewIds.citizenshipRadioGroup) as RadioGroup).setOnCheckedChangeListener(::onCitizenshipChecked)
  }

  val views7 = mutableMapOf<Int, View>()

  fun findViewCached(id: Int): View? {
    // Returns the cached view or looks it up in the current view, caching only non-null results.
    return views7[id] ?: view?.findViewById<View>(id)?.also { views7[id] = it }
  }

  override fun clearViews() {
    views7.clear()
  }

  override fun onDestroyView() {
    // Cached views belong to the destroyed layout, so they are dropped to force fresh lookups on
    // the next view.
    super.onDestroyView()
    clearViews()
  }

  /**
   * Called by the radio group on every change of its checked button.
   */
  private fun onCitizenshipChecked(radioGroup: RadioGroup, checkedId: Int) {
    // Any checked id other than R.id.domesticRadioButton is stored as FOREIGN. That includes -1 when the
    // group is cleared.
    val citizenship = if (checkedId == R.id.domesticRadioButton) {
      Citizenship.DOMESTIC
    } else {
      Citizenship.FOREIGN
    }
    field.citizenship = citizenship
  }

}
