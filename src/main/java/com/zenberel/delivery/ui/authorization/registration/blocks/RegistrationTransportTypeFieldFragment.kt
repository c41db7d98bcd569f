/*
 * Offers the courier transport types from vehicleProvider as single-choice options and stores the
 * chosen type's code in field.transportTypeCode. Options are checked by matching codes. When the
 * view is created with no code, the first type's code is assigned.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.os.Bundle
import android.view.View
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.items.fields.TransportTypeField
import app.vehicle.VehicleProvider

class RegistrationTransportTypeFieldFragment : SingleChoiceFieldFragment<TransportTypeField>() {

    lateinit var vehicleProvider: VehicleProvider

    /**
     * Fetched once, on first use, so vehicleProvider must be assigned by then, and later changes
     * in the provider are not seen.
     */
    private val types by lazy { vehicleProvider.getCourierTransportTypes() }


    companion object {}

    override fun getOptionCount() = types.size

    override fun getParam() = RegistrationParam.TRANSPORT_TYPE

    /**
     * A null transportTypeCode checks no option unless a type's code is itself null.
     */
    override fun createOption(pos: Int) = ChoiceItem(
        text = types[pos].name,
        isChecked = types[pos].code == field.transportTypeCode
    )

    override fun onOptionSelected(position: Int) {
        field.transportTypeCode = types[position].code
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated. An empty types list makes types[0] throw
        // IndexOutOfBoundsException.
        if (field.transportTypeCode == null) {
            field.transportTypeCode = types[0].code // select first type by default
        }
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
        // Clearing after super drops views from the destroyed hierarchy before the fragment's view
        // can be recreated.
        clearViews()
    }
}
