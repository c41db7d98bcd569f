/*
 * Shows one vehicle model for confirmation, or a form for a custom model when no model is passed,
 * and then moves on to the number screen. Two nullable arguments drive the screen. The model
 * decides between the fixed summary and the editable form, and whether confirm only forwards or
 * validates first. The type description picks the title and which of two type rows is visible.
 */
package com.zenberel.delivery.ui.profile.vehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.core2.ViewIds
import com.zenberel.utils.SuffixEditText
import ru.mibetec.base.ui.base.BaseScreenFragment
import ru.mibetec.base.ui.views.CustomTextInputLayout
import ru.mibetec.base.utils.setVisibleOrGone
import ru.mibetec.model.vehicle.local.CustomVehicleModel
import ru.mibetec.model.vehicle.local.VehicleModel
import vn.mibetec.R

class SelectVehicleConfirmFragment : BaseScreenFragment() {

    /**
     * Null when the fragment was created with a null model; that case selects the custom-model
     * form throughout this screen.
     */
    private val vehicleModelLazy: Lazy<VehicleModel?> = lazy {
        arguments?.getParcelable<VehicleModel>("ARGUMENT_VEHICLE_MODEL")
    }

    /**
     * requireArguments throws if no arguments are set, but newInstance always sets a bundle, even
     * when both values are null.
     */
    private val vehicleTypeDescriptionLazy: Lazy<String?> = lazy {
        requireArguments().getString("ARGUMENT_VEHICLE_TYPE_DESCRIPTION")
    }

    private val vehicleModel: VehicleModel?
        get() = vehicleModelLazy.getValue(this, ::vehicleModel)

    private val vehicleTypeDescription: String?
        get() = vehicleTypeDescriptionLazy.getValue(this, ::vehicleTypeDescription)

    /**
     * Filled only after a valid confirm. Each valid confirm overwrites this same instance before
     * passing it on.
     */
    private var vehicle = CustomVehicleModel()

    companion object {
        fun newInstance(vehicleModel: VehicleModel?, vehicleTypeDescription: String?): SelectVehicleConfirmFragment {
            val fragment = SelectVehicleConfirmFragment()
            val bundle = Bundle()
            bundle.putString("ARGUMENT_VEHICLE_TYPE_DESCRIPTION", vehicleTypeDescription)
            bundle.putParcelable("ARGUMENT_VEHICLE_MODEL", vehicleModel)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.select_vehicle_confirm_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null description gives the another-vehicle title, and any non-null description gives
        // the number title.
        requireView().findViewById<TextView>(ViewIds.selectVehicleTitle)
            .setText(
                if (vehicleTypeDescription == null) R.string.select_vehicle_confirm_another_vehicle_title
                else R.string.select_vehicle_number_title
            )
        requireView().findViewById<SuffixEditText>(ViewIds.tonnageEdit).setSuffix(getString(R.string.weight_short))
        requireView().findViewById<SuffixEditText>(ViewIds.volumeEdit).setSuffix(getString(R.string.volume_unit))

        // For a non-null model this text is overwritten further down by the volume and tonnage
        // summary. So the name stays visible only in the custom case, as the another-model string.
        requireView().findViewById<TextView>(ViewIds.vehicleModelName)
            .setText(vehicleModel?.getName() ?: getString(R.string.another_model_name))
        if (vehicleModel == null) {
            requireView().findViewById<ImageView>(ViewIds.vehicleImage).setImageResource(R.drawable.transport_0)
        } else {
            // The model image is looked up by the model id among the drawables
            val path = "transport_" + vehicleModel!!.getId()
            requireView().findViewById<ImageView>(ViewIds.vehicleImage)
                .setImageResource(
                    resources.getIdentifier(
                        path,
                        "drawable",
                        requireActivity().packageName
                    )
                )
        }
        // The two conditions are opposite, so exactly one of these two rows is shown.
        requireView().findViewById<TextView>(ViewIds.vehicleAnotherTypeDesc)
            .setVisibleOrGone(vehicleTypeDescription == null)
        requireView().findViewById<View>(ViewIds.vehicleGenericTypeItem)
            .setVisibleOrGone(vehicleTypeDescription != null)

        requireView().findViewById<ImageView>(ViewIds.backButton).setOnClickListener { onBackClick(it) }
        requireView().findViewById<ImageView>(ViewIds.toolbarActionButton).isVisible = false
        // Which listener the confirm button gets depends on the model: validation for a custom
        // model, plain forwarding for a known one.
        if (vehicleModel == null) {
            requireView().findViewById<LinearLayout>(ViewIds.customModelContainer).isVisible = true
            requireView().findViewById<Button>(ViewIds.confirmButton).setOnClickListener { onConfirmClick(it) }
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.customModelContainer).isVisible = false
            // Volume "12" and tonnage 1500 give "<volume_till> 12 <unit>" and "<tonnage_till> 1500
            // <weight>" on two lines. A null value shows "-" in its place.
            requireView().findViewById<TextView>(ViewIds.vehicleModelName)
                .text = (getString(R.string.volume_till) + " " + (vehicleModel?.getVolume()
                ?: "-") + " " + getString(R.string.volume_unit) + "\n" + getString(R.string.tonnage_till) + " " + (vehicleModel?.getTonnage()?.toString()
                ?: "-") + " " + getString(R.string.weight_short))
            requireView().findViewById<Button>(ViewIds.confirmButton).setOnClickListener { onEditModelClick(it) }
        }
    }

    private fun onBackClick(view: View) {
        requireActivity().onBackPressed()
    }

    private fun onConfirmClick(view: View) {
        // Every check runs without an early return, so all failing fields show their error
        // together in one tap.
        var isValid = true
        val requireString = getString(R.string.field_required)
        // Name and volume need only be non-empty; volume is stored as text, not parsed.
        if (requireView().findViewById<SuffixEditText>(ViewIds.modelNameEdit).length() == 0) {
            requireView().findViewById<CustomTextInputLayout>(ViewIds.modelNameInputLayout).error = requireString
            isValid = false
        }
        if (requireView().findViewById<SuffixEditText>(ViewIds.volumeEdit).length() == 0) {
            requireView().findViewById<CustomTextInputLayout>(ViewIds.volumeInputLayout).error = requireString
            isValid = false
        }
        // Tonnage must parse as an Int. Input such as "1.5" or a value beyond the Int range fails
        // and counts as missing.
        if (requireView().findViewById<SuffixEditText>(ViewIds.tonnageEdit).text.toString().toIntOrNull() == null) {
            requireView().findViewById<CustomTextInputLayout>(ViewIds.tonnageInputLayout).error = requireString
            isValid = false
        }
        if (isValid) {
            vehicle.setVolume(requireView().findViewById<SuffixEditText>(ViewIds.volumeEdit).text.toString())
            vehicle.setName(requireView().findViewById<SuffixEditText>(ViewIds.modelNameEdit).text.toString())
            // Tonnage was checked above to parse as an integer.
            vehicle.setTonnage(requireView().findViewById<SuffixEditText>(ViewIds.tonnageEdit).text.toString().toIntOrNull())
            // The filled custom model goes to the number screen in place of this one.
            getRouter().replaceFragment(SelectVehicleNumberFragment.newInstance(vehicle))
        }
    }

    private fun onEditModelClick(view: View) {
        // This listener is attached only when vehicleModel is non-null, so a known model is always
        // forwarded.
        getRouter().replaceFragment(SelectVehicleNumberFragment.newInstance(vehicleModel))
    }
}
