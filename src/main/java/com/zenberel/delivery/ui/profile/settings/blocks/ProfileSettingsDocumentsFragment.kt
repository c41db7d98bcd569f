/*
 * Lists the courier's vehicles and offers adding another. On each courier wrapper update, the
 * block hides unless the transport type is known and not walking. It then rebuilds the list from
 * scratch with one row per vehicle and shows the add button only while there are fewer than ten
 * vehicles. Tapping a row opens vehicle selection for that vehicle. Tapping add opens it without a
 * vehicle, but only when no licence is required or a licence photo is already uploaded.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.picker.AlertHelper
import app.vehicle.VehicleProvider
import appconfig.AppConfigRepository
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsVehicles
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.profile_settings_vehicles_fragment.*
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.setHtmlTextOrHide
import ru.mibetec.base.utils.setVisibleOrGone
import ru.mibetec.model.courier.local.models.Photo
import ru.mibetec.model.courier.local.models.Vehicle
import vn.mibetec.R

class ProfileSettingsDocumentsFragment : ProfileSettingsBlockFragment<ProfileSettingsVehicles>() {

    companion object {
        fun newInstance(
            containerId: Int,
            field: ProfileSettingsVehicles
        ): ProfileSettingsDocumentsFragment {
            return ProfileSettingsDocumentsFragment().apply {
                arguments = createArguments(containerId, field)
            }
        }
    }

    @Inject
    lateinit var vehicleProvider: VehicleProvider

    @Inject
    lateinit var appConfigProvider: AppConfigRepository

    /**
     * The row is inflated against vehicle_list for its layout params but is not attached;
     * onCourierWrapperUpdated adds it.
     */
    private fun createVehicleView(vehicle: Vehicle): View {
        // Создаем View для данных о транспорте
        val view = LayoutInflater.from(context).inflate(
            R.layout.profile_transport_item,
            vehicle_list,
            false
        )

        val infoTextView = view.findViewById<TextView>(R.id.info)
        val icon = view.findViewById<ImageView>(R.id.icon)

        // Формируем описание
        val info = StringBuilder()
        // Builds HTML such as the name, a newline, the plate label, then "<b>A123BC 77</b>". The
        // region and its leading space are added only when region is non-empty.
        info.append(vehicle.name).append("\n").append(
            resources.getString(R.string.transport_number)
        ).append(" <b>")
        info.append(vehicle.registrationPlate)
        if (!TextUtils.isEmpty(vehicle.region)) {
            info.append(" ").append(vehicle.region)
        }
        info.append("</b>")
        infoTextView.setHtmlTextOrHide(info.toString())

        // Идентификатор типа транспорта может оказаться null
        val typeId = vehicle.typeId ?: "0"

        // Устанавливаем соответствующую иконку транспорта
        icon.setImageResource(
            resources.getIdentifier(
                "transport_$typeId",
                "drawable",
                requireContext().packageName
            )
        )

        // Each row's listener captures its own vehicle, so a tap starts SelectVehicleActivity with
        // that vehicle.
        view.setOnClickListener {
            SelectVehicleActivity.start(requireActivity(), vehicle)
        }

        return view
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.profile_settings_vehicles_fragment,
        container,
        false
    )

    /**
     * For visibility, a null transport type gives null, and null == false is false, so the block
     * is gone both for walking and for an unknown type.
     */
    override fun onCourierWrapperUpdated(wrapper: CourierWrapper) {
        // Блок автопарка показываем только при известном типе транспорта, кроме пешего
        requireView().setVisibleOrGone(wrapper.model.courierTransportType?.isWalkType() == false)

        val vehicles = wrapper.model.vehicles
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(0, dpToPxInt(16), 0, 0)
        // Old rows are removed first so repeated updates don't duplicate vehicles. The shared
        // layoutParams gives every row a 16 dp top margin.
        vehicle_list.removeAllViews()
        for (vehicle in vehicles) {
            val view = createVehicleView(vehicle)
            vehicle_list.addView(
                view,
                layoutParams
            )
        }

        // With 0 to 9 vehicles the add button is shown and its listener replaced; at 10 or more it
        // is hidden.
        if (vehicles.size < 10) {
            add_vehicle.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    val clientConfig = appConfigProvider.clientConfig

                    // The config is read at tap time rather than when the listener is set. Either
                    // licence photo type, plain or front, is enough.
                    if (!clientConfig.isVehicleDriversLicenseRequired
                        || wrapper.isPhotoUploaded(
                            Photo.Type.DRIVING_LICENSE
                        )
                        || wrapper.isPhotoUploaded(Photo.Type.DRIVING_LICENSE_FRONT_PHOTO)
                    ) {
                        SelectVehicleActivity.start(requireActivity())
                    } else {
                        AlertHelper.showMessage(R.string.id_you_should_fill_driver_license_first)
                    }
                }
            }
        } else {
            add_vehicle.apply {
                visibility = View.GONE
            }
        }
    }
}
