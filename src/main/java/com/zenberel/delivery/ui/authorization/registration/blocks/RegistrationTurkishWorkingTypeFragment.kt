/*
 * Offers the values of TurkishWorkingType as single-choice options, using enum declaration order
 * for positions and string resources for labels. Choosing SELF_EMPLOYED stores it at once.
 * Choosing FREELANCE stores nothing yet and instead opens a bottom-sheet alert: accepting stores
 * SELF_EMPLOYED and rejecting stores FREELANCE. The accept, reject and dismiss paths all call
 * refreshOptions, so the options are redrawn from field.type.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.view.View
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.items.fields.TurkishWorkingTypeField
import com.zenberel.delivery.model.registration.form.items.fields.TurkishWorkingType
import ru.mibetec.base.ui.alerts.AlertIcon
import ru.mibetec.base.ui.alerts.AlertMessageOption
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.utils.AlertStyle
import vn.mibetec.R

class RegistrationTurkishWorkingTypeFragment : SingleChoiceFieldFragment<TurkishWorkingTypeField>() {


    companion object {}


    override fun getOptionCount(): Int {
        // The option count follows the enum, so positions equal ordinals.
        return TurkishWorkingType.values().size
    }

    override fun createOption(pos: Int): ChoiceItem {
        val type = TurkishWorkingType.values()[pos]
        // The when has no else branch, so a new enum value fails to compile until it gets a label
        // here.
        val name = when (type) {
            TurkishWorkingType.SELF_EMPLOYED -> getString(R.string.profile_working_type_self_employed)
            TurkishWorkingType.FREELANCE -> getString(R.string.profile_working_type_freelance)
        }
        return ChoiceItem(
            name,
            type == field.type,
        )
    }

    override fun getParam(): RegistrationParam {
        return RegistrationParam.TR_WORKING_TYPE
    }

    override fun onOptionSelected(position: Int) {
        // Uses the same values() order as createOption, so a position maps to the same type that
        // was displayed there.
        val type = TurkishWorkingType.values()[position]
        when (type) {
            // field.type is left unchanged here and is set only by the dialog's buttons.
            TurkishWorkingType.FREELANCE -> showFreelanceConfirmationDialog()
            TurkishWorkingType.SELF_EMPLOYED -> field.type = type
        }
    }

    /**
     * For example, if the field holds SELF_EMPLOYED and the user taps FREELANCE and then dismisses
     * the alert, the field keeps SELF_EMPLOYED and refreshOptions moves the check back to it.
     */
    private fun showFreelanceConfirmationDialog() {
        showAlert(
            style = AlertStyle.BOTTOM_SHEET_DIALOG,
            icon = AlertIcon.ResourceIcon(R.drawable.ic_self_employed_large),
            title = getString(R.string.self_employed_turkey_registration_banner_title),
            message = getString(R.string.self_employed_turkey_registration_banner_message),
            positiveOption = AlertMessageOption(
                text = getString(R.string.self_employed_turkey_registration_banner_accept),
                style = AlertMessageOption.Style.PRIMARY,
                onClick = {
                    field.type = TurkishWorkingType.SELF_EMPLOYED
                    refreshOptions()
                }
            ),
            negativeOption = AlertMessageOption(
                text = getString(R.string.self_employed_turkey_registration_banner_reject),
                style = AlertMessageOption.Style.FLAT,
                onClick = {
                    field.type = TurkishWorkingType.FREELANCE
                    refreshOptions()
                }
            ),
            onDismiss = { refreshOptions() },
        )
    }

    override fun clearViews() {
        views.clear()
    }

    override fun findViewCached(viewId: Int): View? {
        return views[viewId]
            ?: view?.findViewById<View?>(viewId)
                ?.also {
                    views[viewId] = it
                }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is emptied after super so that no view from the destroyed hierarchy is
        // returned once the view is recreated.
        clearViews()
    }

}
