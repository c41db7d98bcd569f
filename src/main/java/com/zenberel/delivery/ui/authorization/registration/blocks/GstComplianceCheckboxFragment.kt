/*
 * Binds one registration checkbox to a GST compliance field. The row shows the requisite title,
 * adds the required mark when needed, and starts checked only when status is ACCEPTED. Every
 * toggle writes ACCEPTED or REJECTED back to the field. Child views come from a per-fragment cache
 * that is emptied when the view is destroyed.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.zenberel.delivery.model.registration.form.items.fields.GstComplianceField
import com.zenberel.delivery.ui.authorization.registration.appendRequiredMarkToText
import app.core2.ViewIds
import ru.mibetec.model.courier.local.models.GstComplianceAcknowledgementStatus
import vn.mibetec.R

class GstComplianceCheckboxFragment : RegistrationFieldFragment<GstComplianceField>() {
    private val viewCache = mutableMapOf<Int, View>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The parent's saved state is not restored into this row, so the checked state comes from
        // field.status instead of a restored value.
        view.isSaveFromParentEnabled = false
        view.setOnClickListener {
            (findChildView(ViewIds.checkBox) as CheckBox).toggle()
        }
        (findChildView(ViewIds.checkBox) as CheckBox).tag = field.acknowledgementParam.paramName
        (findChildView(ViewIds.hintView) as TextView).setText(field.requisite.title)
        if (field.isRequired) {
            appendRequiredMarkToText(findChildView(ViewIds.hintView) as TextView)
        }
        (findChildView(ViewIds.checkBox) as CheckBox).isChecked = field.status == GstComplianceAcknowledgementStatus.ACCEPTED
        (findChildView(ViewIds.checkBox) as CheckBox).jumpDrawablesToCurrentState()
        (findChildView(ViewIds.checkBox) as CheckBox).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                field.status = GstComplianceAcknowledgementStatus.ACCEPTED
            } else {
                field.status = GstComplianceAcknowledgementStatus.REJECTED
            }
        }
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.registration_checkbox_field_fragment, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    /**
     * The non-local return skips getOrPut's insertion, so a missing id yields null without being
     * cached and is looked up again on the next call.
     */
    fun findChildView(id: Int): View? = viewCache.getOrPut(id) {
        view?.findViewById(id) ?: return null
    }

    companion object
}
