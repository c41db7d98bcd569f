/*
 * Shows the courier's current transport type and lets the courier change it from a single-choice
 * bottom sheet. onCourierWrapperUpdated refreshes the name and icon from the wrapper. Tapping the
 * row opens the picker only when the vehicleType field is editable; otherwise
 * showCannotChangeError runs. The picker lists the types from VehicleProvider. A selection sends
 * the chosen code through setOptionsRequisite behind a progress dialog, and a failure shows an
 * error alert. Success does nothing here, so the shown value changes only when
 * onCourierWrapperUpdated is called.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.core.Schedulers
import app.core2.ViewIds
import app.requisites.CommonRequisites
import app.vehicle.VehicleProvider
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsTransportType
import com.zenberel.utils.iconFor
import javax.inject.Inject
import logging.Logger
import ru.mibetec.base.ui.alerts.AlertMessageBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.bottom_panel.SingleChoiceBottomDialog
import ru.mibetec.base.ui.bottom_panel.SingleChoiceLayout
import ru.mibetec.base.utils.ProgressTransformer
import ru.mibetec.base.utils.StringValue
import ru.mibetec.base.utils.setVisibleOrGone
import ru.mibetec.model.vehicle.local.CourierTransportType
import vn.mibetec.R

class ProfileSettingsTransportTypeFragment : ProfileSettingsBlockFragment<ProfileSettingsTransportType>() {
	@Inject
	lateinit var profileSettingsProvider: ProfileSettingsRepository

	@Inject
	lateinit var vehicleProviderContract: VehicleProvider

	/**
	 * The list is loaded on first use and then reused. This keeps the dialog's item indexes
	 * pointing at the same list when onItemSelected looks a type up by index.
	 */
	private val types: List<CourierTransportType> by lazy { vehicleProviderContract.getCourierTransportTypes() }

	companion object {
		fun newInstance(blockId: Int, field: ProfileSettingsTransportType): ProfileSettingsTransportTypeFragment {
			return ProfileSettingsTransportTypeFragment().apply {
				arguments = createArguments(blockId, field)
			}
		}
	}
	override fun onCourierWrapperUpdated(wrapper: CourierWrapper) {
		val type = wrapper.model.courierTransportType
		requireView().findViewById<TextView>(ViewIds.transportTypeName).text = type?.name
		// With no type, the resource id is 0. Passing 0 to setImageResource clears the image, and
		// the next line hides the view. A type whose iconFor yields 0 is hidden the same way.
		val icon = if (type != null) type.iconFor() else 0
		requireView().findViewById<ImageView>(ViewIds.icon).setImageResource(icon)
		requireView().findViewById<ImageView>(ViewIds.icon).setVisibleOrGone(icon != 0)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return inflater.inflate(R.layout.profile_settings_transport_type_fragment, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		requireView().findViewById<LinearLayout>(ViewIds.transportTypeLayout).setOnClickListener {
			// isEditableField returns a nullable Boolean. Comparing it with true treats null the
			// same as not editable.
			if (courierWrapper.model.isEditableField(CommonRequisites.vehicleType.key) == true) {
				createTypeDialog().show()
			}
			else {
				showCannotChangeError()
			}
		}
	}

	private fun createTypeDialog(): SingleChoiceBottomDialog {
		// indexOfFirst yields -1 when no listed code equals the courier's current code, for
		// example when the courier has no transport type yet.
		return SingleChoiceBottomDialog(
			requireContext(),
			title = getString(block.requisite.title),
			items = types.map { SingleChoiceLayout.SingleChoiceItem(StringValue.Raw(it.name)) },
			selectedIndex = types.indexOfFirst { it.code == courierWrapper.model.courierTransportType?.code },
			onItemSelected = { changeTransportType(types[it]) })
	}


	private fun changeTransportType(type: CourierTransportType) {
		// The context is captured before subscribing so the error callback can still build its
		// alert. Calling requireContext inside the callback would throw if the fragment had been
		// detached by then.
		val context = requireContext()
		// Results are moved to the main thread before ProgressTransformer is applied, so the
		// progress handling and both subscriber callbacks run on the UI thread.
		val disposable = profileSettingsProvider.setOptionsRequisite(block.requisite, type.code)
			.observeOn(Schedulers.getMainThreadScheduler())
			.compose(
				ProgressTransformer<Unit>(
					context,
					getString(R.string.please_wait)
				)
			)
			.subscribe(
				{},
				{
					Logger.error("Cannot change transport type", it)
					val alert = AlertMessageBuilder().apply {
						setMessageRes(R.string.error_unknown)
					}.create()
					DAlertDialog(context, alert).show()
				}
			)
		// The subscription is handed to addToStopDisposables rather than dropped, so the base
		// fragment holds it after this method returns.
		addToStopDisposables(disposable)
	}
}
