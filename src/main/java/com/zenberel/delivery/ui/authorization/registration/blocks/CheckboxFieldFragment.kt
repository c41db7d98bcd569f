/*
 * Shows a boolean registration field as a checkbox with a label and keeps field.isChecked in step
 * with it. The checkbox is tagged with the field's param name, the label is filled and marked if
 * required, and the stored value is applied. A click anywhere on the root toggles the checkbox,
 * which fires onCheckedChanged and so updates the field. Views are cached in views6 and dropped on
 * view destruction.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import app.core2.ViewIds
import app.registration.fields.BooleanRegistrationField
import com.zenberel.delivery.ui.authorization.registration.appendRequiredMarkToText
import vn.mibetec.R

class CheckboxFieldFragment : RegistrationFieldFragment<BooleanRegistrationField>() {

  companion object {}

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.registration_checkbox_field_fragment, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    view.isSaveFromParentEnabled = false
    // Makes the whole row, including the label, act as a tap target for the checkbox.
    view.setOnClickListener(::onLabelClicked)
    (findViewCached(ViewIds.checkBox) as CheckBox).tag = field.registrationParam.paramName
    (findViewCached(ViewIds.hintView) as TextView).setText(field.position)
    if (field.isRequired) {
      appendRequiredMarkToText(findViewCached(ViewIds.hintView) as TextView)
    }
    (findViewCached(ViewIds.checkBox) as CheckBox).run {
      // The stored value is set before the listener is attached, so restoring it does not write
      // back into the field.
      isChecked = field.isChecked
      // Skips the check animation, so the restored state appears immediately.
      jumpDrawablesToCurrentState()
      setOnCheckedChangeListener(::onCheckedChanged)
    }
  }

  private fun onLabelClicked(view: View) {
    (findViewCached(ViewIds.checkBox) as CheckBox).toggle()
  }

  private fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
    field.isChecked = isChecked
  }

  val views6 = mutableMapOf<Int, View>()

  fun findViewCached(id: Int): View? {
    // Returns the cached view or looks it up in the current view, caching only non-null results.
    return views6[id] ?: view?.findViewById<View>(id)?.also { views6[id] = it }
  }

  override fun clearViews() {
    views6.clear()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    clearViews()
  }

}
