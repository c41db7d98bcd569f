/*
 * Shows one level of the vehicle type tree as rows and moves the user down the tree or on to model
 * selection. It loads the type list, keeps types that pass isTonnageRequired and whose parent id
 * equals the optional argument, and inflates a row for each into a LinearLayout. A single
 * remaining type that has children is replaced by its children. Tapping a type with children opens
 * another instance of this fragment for that type; tapping a type without children opens
 * SelectVehicleModelFragment for it. At the top level an extra row, shown only when a config flag
 * allows, goes straight to the confirm screen with no model.
 */
package com.zenberel.delivery.ui.profile.vehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import appconfig.AppConfigRepository
import app.core.Schedulers
import ru.mibetec.base.model.network_resource.NetworkResource
import ru.mibetec.base.ui.base.BaseScreenFragment
import ru.mibetec.base.ui.views.ErrorView
import ru.mibetec.base.ui.views.ProgressView
import ru.mibetec.model.analytics.screens.AnalyticsScreens
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.vehicle.local.VehicleType
import app.vehicle.VehicleProvider
import app.core2.ViewIds
import vn.mibetec.R

class SelectVehicleTypeFragment : BaseScreenFragment() {
    lateinit var vehicleProvider: VehicleProvider
    lateinit var appConfigProvider: AppConfigRepository

    /**
     * Bundle.getInt returns 0 for a missing key, so containsKey separates "no parent" (null, top
     * level) from an id of 0.
     */
    private val parentTypeId: Int? by lazy {
        if (arguments?.containsKey(ARGUMENT_PARENT_TYPE_ID) == true)
            requireArguments().getInt(ARGUMENT_PARENT_TYPE_ID)
        else null
    }
    /**
     * Set only after a successful load and cleared with the view, so onStart reloads only for a
     * new view; a restart with the old view skips the load, and the rows that showTypes appended
     * are not added a second time.
     */
    private var types: List<VehicleType>? = null

    override val screen: Screen get() = AnalyticsScreens.SELECT_VEHICLE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.select_vehicle_type_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        types = null
    }

    override fun onStart() {
        super.onStart()
        if (types == null) {
            loadVehicleTypes()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(ViewIds.backButton).setOnClickListener { requireActivity().onBackPressed() }
    }

    companion object {
        fun newInstance(parentTypeId: Int?): SelectVehicleTypeFragment {
            val fragment = SelectVehicleTypeFragment()
            val args = Bundle()
            parentTypeId?.let { parentTypeId ->
                args.putInt(ARGUMENT_PARENT_TYPE_ID, parentTypeId)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The parent is passed only so the inflated row gets matching layout params; it is not
     * attached here, and the caller adds it.
     */
    private fun createTypeView(parent: ViewGroup, text: String?, imageId: Int): View {
        val vehicleTypeView = LayoutInflater.from(activity)
            .inflate(R.layout.vehicle_type_item, parent, false)
        vehicleTypeView.findViewById<TextView>(R.id.nameView).text = text
        val imageTypeView = vehicleTypeView.findViewById<ImageView>(R.id.imageView)
        imageTypeView.setImageResource(imageId)
        return vehicleTypeView
    }

    private fun showTypes(types: List<VehicleType>) {
        for (type in types) {
            // A type with id 3 looks up drawable transport_group_3; getIdentifier returns 0 when
            // no drawable has that name.
            val iconName = "transport_group_${type.getId()}"
            val resourceId = resources.getIdentifier(iconName, "drawable", requireActivity().packageName)

            // The name is used only when the description is null; an empty description is still
            // shown as it is.
            val description = type.getDescription() ?: type.getName()
            val view = createTypeView(requireView().findViewById<LinearLayout>(ViewIds.layout), description, resourceId)
            // Rows are appended without clearing the layout, so each view must get showTypes at
            // most once.
            requireView().findViewById<LinearLayout>(ViewIds.layout).addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

            view.setOnClickListener { view -> onTypeClicked(type, view) }
        }

        // The extra row is added only at the top level, with no parentTypeId, and when the client
        // config enables it; it uses the fixed drawable transport_group_0.
        if (parentTypeId == null && appConfigProvider.clientConfig.isVehicleUnknownModelEnabled) {
            val otherModelTypeView = createTypeView(requireView().findViewById<LinearLayout>(ViewIds.layout), getString(R.string.another_model_name), R.drawable.transport_group_0)
            requireView().findViewById<LinearLayout>(ViewIds.layout).addView(otherModelTypeView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

            otherModelTypeView.setOnClickListener { view -> onOtherModelClicked(view) }
        }
    }

    private fun onTypeClicked(type: VehicleType, view: View) {
        if (type.children.isNotEmpty()) {
            // The tapped type's id becomes the parent filter of the next screen.
            getRouter().replaceFragment(newInstance(type.getId()))
        } else {
            // The model screen gets the type id as its filter and a title built from
            // R.string.tonnage_description with the description or, failing that, the name.
            getRouter().replaceFragment(SelectVehicleModelFragment.newInstance(type.getId(), getString(R.string.tonnage_description, type.getDescription() ?: type.getName())))
        }
    }

    private fun onOtherModelClicked(view: View) {
        // Both arguments are null: there is no model and no type description.
        getRouter().replaceFragment(SelectVehicleConfirmFragment.newInstance(null, null))
    }

    private fun loadVehicleTypes() {
        requireView().findViewById<LinearLayout>(ViewIds.layout).isVisible = false
        requireView().findViewById<ErrorView>(ViewIds.errorView).isVisible = false
        val disposable = vehicleProvider.vehicleTypeListNetworkResource
            .retrieveCurrentData(NetworkResource.Source.PREFER_CACHE)
            .observeOn(Schedulers.getMainThreadScheduler())
            .doOnSubscribe { requireView().findViewById<ProgressView>(ViewIds.progressView).isVisible = true }
            .doFinally { requireView().findViewById<ProgressView>(ViewIds.progressView).isVisible = false }
            .subscribe({ vehicleTypes ->
                requireView().findViewById<LinearLayout>(ViewIds.layout).isVisible = true
                // Filtering applies to the returned list itself: with no parentTypeId, types A (no
                // parent, passes the check), B (no parent, fails it) and C (parent 1) leave only
                // A.
                var availableTypes = vehicleTypes.filter { type -> type.isTonnageRequired() }
                    .filter { type -> type.getParentTypeId() == parentTypeId }

                // A single type with subtypes is shown as its subtypes.
                if (availableTypes.size == 1 && availableTypes[0].children.isNotEmpty()) {
                    // If that single type A has children A1 and A2, those two are shown instead,
                    // taken as they are without the isTonnageRequired check.
                    availableTypes = availableTypes[0].children
                }

                types = availableTypes
                showTypes(availableTypes)
            }, { throwable ->
                requireView().findViewById<ErrorView>(ViewIds.errorView).isVisible = true
                requireView().findViewById<ErrorView>(ViewIds.errorView).showError(throwable)
                requireView().findViewById<ErrorView>(ViewIds.errorView).onRetryAction = {
                    loadVehicleTypes()
                }
            })
        // The subscription is tied to the stop of this fragment through the base class.
        disposable.disposeOnStop()
    }
}

/**
 * The only argument key of this screen; newInstance writes it only when a parent id is given.
 */
private const val ARGUMENT_PARENT_TYPE_ID = "parent_type_id"
