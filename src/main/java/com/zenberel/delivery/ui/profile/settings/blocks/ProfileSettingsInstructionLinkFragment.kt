/*
 * Shows a settings block as a tappable text. A click finds the server-config rate entry whose
 * instructionType matches the block's type and shows its HTML content in an alert. The alert's
 * title comes from the block.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import appconfig.AppConfigRepository
import app.core2.ViewIds
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsInstructionLink
import javax.inject.Inject
import ru.mibetec.base.ui.alerts.AlertMessageBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import vn.mibetec.R

class ProfileSettingsInstructionLinkFragment : ProfileSettingsBlockFragment<ProfileSettingsInstructionLink>() {
	companion object {
		fun newInstance(blockId: Int, field: ProfileSettingsInstructionLink): ProfileSettingsInstructionLinkFragment {
			return ProfileSettingsInstructionLinkFragment().apply {
				arguments = createArguments(blockId, field)
			}
		}
	}

	@Inject
	lateinit var appConfigProvider: AppConfigRepository

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return inflater.inflate(R.layout.profile_settings_instruction_link_fragment, container, false)
	}

	/**
	 * Covers the single-argument Html.fromHtml below, which Android deprecates on newer API
	 * levels.
	 */
	@Suppress("DEPRECATION")
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val link = requireView().findViewById<TextView>(ViewIds.instructionLink)
		link.setText(block.text)
		link.setOnClickListener {
			// Only the first matching entry is used. If no entry matches, the click listener
			// throws IllegalStateException and no dialog is shown.
			val instruction = appConfigProvider.serverConfig.rateEntries.firstOrNull {
				it.instructionType == block.type
			} ?: throw IllegalStateException("Missing instruction for ${block.type}")
			DAlertDialog(requireContext(), AlertMessageBuilder().apply {
				setTitleRes(block.alertTitle)
				setMessage(Html.fromHtml(instruction.contentHtml))
			}.create()).show()
		}
	}
}
