/*
 * Builds one text input per requisite in `block.requisites`, adding them to `rootView` in list
 * order. It fills each input from the courier's current value and its editability, and returns the
 * typed values as a `ValuesPayload`. The `fields` map links each requisite to its input. The map
 * lives only as long as the view, so `populateFields` and `collectRequisites` must run between
 * `onViewCreated` and `onDestroyView`.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsFullNameField
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite
import com.zenberel.delivery.ui.profile.settings.views.TextRequisiteField
import javax.inject.Inject
import kotlinx.android.synthetic.main.profile_settings_full_name_field_fragment.*
import ru.mibetec.base.ui.views.CustomTextInputLayout
import ru.mibetec.base.utils.dpToPxInt
import vn.mibetec.R

class ProfileSettingsFullNameFieldFragment : ProfileSettingsBlockFragment<ProfileSettingsFullNameField>() {

    companion object {
        fun newInstance(blockId: Int, field: ProfileSettingsFullNameField): ProfileSettingsFullNameFieldFragment {
            val fragment = ProfileSettingsFullNameFieldFragment()
            fragment.arguments = createArguments(blockId, field)
            return fragment
        }
    }

    @Inject lateinit var presenter: ProfileSettingsRepository
    /**
     * Keyed by requisite, so a requisite listed twice keeps only its last input here. The earlier
     * input is then neither filled nor collected.
     */
    private val fields = HashMap<TextRequisite, TextRequisiteField>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.profile_settings_full_name_field_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cleared map drops the inputs of the destroyed view, and the next `onViewCreated`
        // builds new ones. After this point, the `!!` lookups throw.
        fields.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        block.requisites.forEach { requisite ->
            val view = CustomTextInputLayout(requireContext())
            val field = TextRequisiteField.create(view)
            field.onEditRequested = ::showCannotChangeError
            fields[requisite] = field

            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // Only the start edge gets the 16 dp inset, converted to pixels for the device
            // density.
            params.marginStart = dpToPxInt(16)
            view.setHint(getString(requisite.hint))

            rootView.addView(view, params)
        }

        // This runs after the loop because every requisite must already have an input for the `!!`
        // lookup.
        populateFields()
    }

    private fun populateFields() {
        block.requisites.forEach { requisite ->
            val field = fields[requisite]!!
            // A missing value shows as an empty input rather than failing.
            field.value = courierWrapper.getRequisiteValue(requisite) ?: ""
            field.isReadOnly = !courierWrapper.isRequisiteEditable(requisite)
        }
    }

    /**
     * Pairs follow `block.requisites` order. For example, two requisites give two (requisite,
     * text) pairs in that order to `fromPairs`.
     */
    override fun collectRequisites(): ProfileSettingsBlockFragment.Payload.ValuesPayload {
        return block.requisites.map { requisite ->
            val field = fields[requisite]!!
            requisite to field.value
        }.let { ProfileSettingsBlockFragment.Payload.fromPairs(it) }
    }
}
