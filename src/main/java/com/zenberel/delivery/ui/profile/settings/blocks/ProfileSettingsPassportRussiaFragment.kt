/*
 * Builds the passport block of the Russian profile settings from six requisite inputs: number,
 * issuer, registration address and postal index as text layouts, and issue and birth dates as date
 * fields wrapped in layouts that carry the hint. On a fresh start, bindFields ties each input to
 * courierWrapper under its requisite key and then hides or locks it according to courierWrapper's
 * visibility and editability rules. collectRequisites reads the inputs back into a keyed payload,
 * with dates in ISO form. The date hints are set on every view creation, while binding runs only
 * when there is no saved state.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsPassportRussia
import com.zenberel.delivery.ui.profile.settings.views.DateRequisiteField
import com.zenberel.delivery.ui.profile.settings.views.TextRequisiteInputLayout
import com.zenberel.delivery.ui.profile.settings.views.RequisiteHolder
import app.util.datetime.formatIsoDate
import app.requisites.CommonRequisites
import app.requisites.RussiaRequisites
import ru.mibetec.base.ui.views.CustomTextInputLayout
import ru.mibetec.base.utils.setVisibleOrGone
import vn.mibetec.R

class ProfileSettingsPassportRussiaFragment : ProfileSettingsBlockFragment<ProfileSettingsPassportRussia>() {

    lateinit var profileSettings: ProfileSettingsRepository

    override fun collectRequisites(): Payload.ValuesPayload {
        // An unset date gives null, which skips formatting and becomes an empty string through
        // orEmpty, so the key is still present in the payload.
        val issueDate = requireView().findViewById<DateRequisiteField>(R.id.passportIssueDate).value
            ?.run { formatIsoDate() }
            .orEmpty()
        val birthDate = requireView().findViewById<DateRequisiteField>(R.id.dateOfBirth).value
            ?.run { formatIsoDate() }
            .orEmpty()
        // Values are read whether or not updateLayoutVisibility hid the input, so hidden
        // requisites are sent as well.
        return Payload.ValuesPayload(
            RussiaRequisites.passportNumber to requireView().findViewById<TextRequisiteInputLayout>(R.id.passportNumberField).value,
            RussiaRequisites.passportIssuer to requireView().findViewById<TextRequisiteInputLayout>(R.id.passportIssuerField).value,
            RussiaRequisites.passportIssueDate to issueDate,
            CommonRequisites.birthDate to birthDate,
            RussiaRequisites.passportRegistration to requireView().findViewById<TextRequisiteInputLayout>(R.id.passportRegistrationField).value,
            RussiaRequisites.passportPostalCode to requireView().findViewById<TextRequisiteInputLayout>(R.id.passportPostalIndexField).value,
        )
    }

    private fun bindFields() {
        // The visibility steps below read the requisite back from each view, so every
        // bindRequisite call must run before them.
        requireView().findViewById<TextRequisiteInputLayout>(R.id.passportNumberField).apply {
            bindRequisite(courierWrapper, RussiaRequisites.passportNumber)
        }

        requireView().findViewById<TextRequisiteInputLayout>(R.id.passportIssuerField).apply {
            bindRequisite(courierWrapper, RussiaRequisites.passportIssuer)
        }

        requireView().findViewById<DateRequisiteField>(R.id.passportIssueDate).apply {
            bindRequisite(courierWrapper, RussiaRequisites.passportIssueDate)
        }

        requireView().findViewById<DateRequisiteField>(R.id.dateOfBirth).apply {
            bindRequisite(courierWrapper, CommonRequisites.birthDate)
        }

        requireView().findViewById<TextRequisiteInputLayout>(R.id.passportRegistrationField).apply {
            bindRequisite(courierWrapper, RussiaRequisites.passportRegistration)
        }

        requireView().findViewById<TextRequisiteInputLayout>(R.id.passportPostalIndexField).apply {
            bindRequisite(courierWrapper, RussiaRequisites.passportPostalCode)
        }

        // Update visibility according to the requisite visibility
        updateLayoutVisibility(requireView().findViewById(R.id.passportNumberField))
        updateLayoutVisibility(requireView().findViewById(R.id.passportIssuerField))
        // Date inputs are hidden through their enclosing CustomTextInputLayout rather than the
        // field itself, so the hint and frame disappear with them.
        updateDateLayout(
            requireView().findViewById(R.id.passportIssueDateLayout),
            requireView().findViewById<DateRequisiteField>(R.id.passportIssueDate)
        )
        updateDateLayout(
            requireView().findViewById(R.id.dateOfBirthLayout),
            requireView().findViewById<DateRequisiteField>(R.id.dateOfBirth)
        )
        updateLayoutVisibility(requireView().findViewById(R.id.passportRegistrationField))
        updateLayoutVisibility(requireView().findViewById(R.id.passportPostalIndexField))
    }

    private fun updateLayoutVisibility(inputLayout: TextRequisiteInputLayout) {
        // Throws IllegalStateException if the layout was not bound before this call.
        val requisite = checkNotNull(inputLayout.requisite) { "requisites should be initialized at this moment" }
        // Only visibility changes here; unlike updateDateLayout, editability is left as it is.
        inputLayout.setVisibleOrGone(
            courierWrapper.areAllRequisitesVisible(requisite)
        )
    }

    /**
     * This is generic over any View that also holds a requisite, so both date fields share one
     * path: the field supplies the key, and the separate layout receives the visibility.
     */
    private fun <T> updateDateLayout(inputLayout: CustomTextInputLayout, requisiteField: T)
            where T : View, T : RequisiteHolder {
        val requisite = checkNotNull(requisiteField.requisite) { "requisites should be initialized at this moment" }
        // Update visibility
        val areAllRequisitesVisible = courierWrapper.areAllRequisitesVisible(requisite)
        if (areAllRequisitesVisible) {
            inputLayout.visibility = View.VISIBLE
        } else {
            inputLayout.visibility = View.GONE
        }
        // Update editable status
        requisiteField.isReadOnly = !courierWrapper.isRequisiteEditable(requisite)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.profile_settings_passport_russia_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // hint is a string resource id, set here rather than in bindFields so the labels appear
        // even when binding is skipped on recreation.
        requireView().findViewById<CustomTextInputLayout>(R.id.passportIssueDateLayout).hint =
            getString(RussiaRequisites.passportIssueDate.hint)
        requireView().findViewById<CustomTextInputLayout>(R.id.dateOfBirthLayout).hint =
            getString(CommonRequisites.birthDate.hint)
        // Binding and the visibility and editability checks run only on first creation; a fragment
        // recreated from saved state skips them.
        if (savedInstanceState == null) {
            bindFields()
        }
    }

    companion object {

        /**
         * The arguments come from the base class's createArguments with the block index and block.
         */
        fun newInstance(blockIndex: Int, block: ProfileSettingsPassportRussia): ProfileSettingsPassportRussiaFragment {
            val fragment = ProfileSettingsPassportRussiaFragment()
            fragment.arguments = createArguments(blockIndex, block)
            return fragment
        }
    }
}
