/*
 * Edits two cash-on-delivery credentials, a login and a password, as requisite fields of a
 * settings block. onViewCreated binds each field to its RussiaRequisites entry and sets the layout
 * hint from that requisite. It marks the field read-only when courierWrapper reports it as not
 * editable and sets onEditRequested to show the cannot-change error. Stored values are written
 * into the fields only on first creation. collectRequisites reads the current text back as a
 * ValuesPayload keyed by the same two requisites.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core2.ViewIds
import app.requisites.RussiaRequisites
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsSberbankCodRussia
import com.zenberel.delivery.ui.profile.settings.views.TextRequisiteField
import javax.inject.Inject
import ru.mibetec.base.ui.views.CustomTextInputLayout
import vn.mibetec.R

class ProfileSettingsSberbankCodRussiaFragment : ProfileSettingsBlockFragment<ProfileSettingsSberbankCodRussia>() {
	@Inject
	lateinit var profileSettingsProvider: ProfileSettingsRepository

	companion object {
		fun newInstance(blockId: Int, field: ProfileSettingsSberbankCodRussia): ProfileSettingsSberbankCodRussiaFragment {
			return ProfileSettingsSberbankCodRussiaFragment().apply {
				arguments = createArguments(blockId, field)
			}
		}
	}

	/**
	 * Each requisite is paired with the text currently in its field. This needs the view to exist,
	 * because requireView throws otherwise.
	 */
	override fun collectRequisites(): Payload {
		return Payload.ValuesPayload(
			RussiaRequisites.sberbankCodLogin to requireView().findViewById<TextRequisiteField>(ViewIds.sberbankCodLogin).value,
			RussiaRequisites.sberbankCodPassword to requireView().findViewById<TextRequisiteField>(ViewIds.sberbankCodPassword).value
		)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return inflater.inflate(R.layout.profile_settings_sberbank_cod_russia_fragment, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		requireView().findViewById<CustomTextInputLayout>(ViewIds.sberbankCodLoginLayout).hint = getString(RussiaRequisites.sberbankCodLogin.hint)
		requireView().findViewById<TextRequisiteField>(ViewIds.sberbankCodLogin).apply {
			requisite = RussiaRequisites.sberbankCodLogin
			isReadOnly = !courierWrapper.isRequisiteEditable(RussiaRequisites.sberbankCodLogin)
			onEditRequested = { showCannotChangeError() }
		}
		requireView().findViewById<CustomTextInputLayout>(ViewIds.sberbankCodPasswordLayout).hint = getString(RussiaRequisites.sberbankCodPassword.hint)
		requireView().findViewById<TextRequisiteField>(ViewIds.sberbankCodPassword).apply {
			requisite = RussiaRequisites.sberbankCodPassword
			isReadOnly = !courierWrapper.isRequisiteEditable(RussiaRequisites.sberbankCodPassword)
			onEditRequested = {
				showCannotChangeError()
			}
		}
		// Fields are filled only when savedInstanceState is null, so recreation with saved state
		// skips the write from courierWrapper.
		if (savedInstanceState == null) {
			fillFields()
		}
	}

	/**
	 * Editability is checked again before each value is written, repeating the check made in
	 * onViewCreated.
	 */
	private fun fillFields() {
		requireView().findViewById<TextRequisiteField>(ViewIds.sberbankCodLogin).apply {
			isReadOnly = !courierWrapper.isRequisiteEditable(RussiaRequisites.sberbankCodLogin)
			// A null stored value is shown as an empty field, because orEmpty turns null into an
			// empty string.
			value = courierWrapper.getRequisiteValue(RussiaRequisites.sberbankCodLogin).orEmpty()
		}
		requireView().findViewById<TextRequisiteField>(ViewIds.sberbankCodPassword).apply {
			isReadOnly = !courierWrapper.isRequisiteEditable(RussiaRequisites.sberbankCodPassword)
			value = courierWrapper.getRequisiteValue(RussiaRequisites.sberbankCodPassword).orEmpty()
		}
	}
}
