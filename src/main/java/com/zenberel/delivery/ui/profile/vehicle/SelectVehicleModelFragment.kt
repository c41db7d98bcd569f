/*
 * Shows a list of vehicle models and routes the tapped one to the next step of vehicle setup. On
 * start it loads the vehicle type tree from vehicleProvider and flattens it into the models of
 * types passing isTonnageRequired. It keeps only models whose type id matches the optional parent
 * type argument, and the inner ModelAdapter binds them into the RecyclerView. A tap goes to the
 * confirm screen or the number screen, chosen by a client config flag.
 */
package com.zenberel.delivery.ui.profile.vehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appconfig.AppConfigRepository
import app.core.Schedulers
import ru.mibetec.base.model.network_resource.NetworkResource
import ru.mibetec.base.ui.base.BaseScreenFragment
import ru.mibetec.base.ui.views.ErrorView
import ru.mibetec.base.ui.views.ProgressView
import ru.mibetec.base.utils.setVisibleOrGone
import ru.mibetec.model.analytics.screens.AnalyticsScreens
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.vehicle.local.VehicleModel
import ru.mibetec.model.vehicle.local.VehicleType
import app.vehicle.VehicleProvider
import app.core2.ViewIds
import vn.mibetec.R

class SelectVehicleModelFragment : BaseScreenFragment() {
    lateinit var vehicleProvider: VehicleProvider
    lateinit var appConfigProvider: AppConfigRepository

    /**
     * Bundle.getInt returns 0 for a missing key, so containsKey is what tells "no argument" apart
     * from a real id of 0; null here means the list is not filtered by type.
     */
    private val parentTypeId: Int? by lazy {
        if (arguments?.containsKey(ARGUMENT_PARENT_VEHICLE_TYPE_ID) == true)
            requireArguments().getInt(ARGUMENT_PARENT_VEHICLE_TYPE_ID)
        else null
    }

    /**
     * requireArguments throws when no arguments are set, but newInstance always sets a Bundle, so
     * only the string itself may be null.
     */
    private val vehicleTypeDescription: String? by lazy {
        requireArguments().getString(ARGUMENT_VEHICLE_TYPE_DESCRIPTION)
    }
    private var models: List<VehicleModel>? = null

    override val screen: Screen get() = AnalyticsScreens.SELECT_VEHICLE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.select_vehicle_model_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        models = null
    }

    /**
     * The load runs here, after onViewCreated, because loadVehicleModels and its callbacks look up
     * views with requireView.
     */
    override fun onStart() {
        super.onStart()
        if (models == null) {
            loadVehicleModels()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(ViewIds.backButton).setOnClickListener { requireActivity().onBackPressed() }
        requireView().findViewById<TextView>(ViewIds.titleView).apply {
            text = vehicleTypeDescription
            // The title is hidden when the description is null, empty or whitespace only.
            setVisibleOrGone(visible = vehicleTypeDescription.isNullOrBlank() != true)
        }
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(activity)
    }

    companion object {
        fun newInstance(parentTypeId: Int?, vehicleTypeDescription: String?): SelectVehicleModelFragment {
            val fragment = SelectVehicleModelFragment()
            val args = Bundle()
            parentTypeId?.let { parentTypeId ->
                args.putInt(ARGUMENT_PARENT_VEHICLE_TYPE_ID, parentTypeId)
            }
            args.putString(ARGUMENT_VEHICLE_TYPE_DESCRIPTION, vehicleTypeDescription)
            fragment.arguments = args
            return fragment
        }
    }

    // Collects the models of the type and of all its nested types.
    private fun flattenTypes(vehicleType: VehicleType): MutableList<VehicleModel> {
        return mutableListOf<VehicleModel>().apply {
            // A type failing isTonnageRequired adds nothing, and its children are not visited
            // either, even if one of them would pass.
            if (vehicleType.isTonnageRequired()) {
                addAll(vehicleType.models)
                vehicleType.children.forEach { childType -> addAll(flattenTypes(childType)) }
            }
        }
    }

    private fun loadVehicleModels() {
        // Hiding the list and the error view first resets the screen, which matters when this is
        // called again from the retry action; the progress view is shown on subscribe and hidden
        // in doFinally on both success and error.
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).isVisible = false
        requireView().findViewById<ErrorView>(ViewIds.errorView).isVisible = false
        // observeOn moves the callbacks to the main thread because they change views.
        val disposable = vehicleProvider.vehicleTypeListNetworkResource
            .retrieveCurrentData(NetworkResource.Source.PREFER_CACHE)
            .observeOn(Schedulers.getMainThreadScheduler())
            .doOnSubscribe { requireView().findViewById<ProgressView>(ViewIds.progressView).isVisible = true }
            .doFinally { requireView().findViewById<ProgressView>(ViewIds.progressView).isVisible = false }
            .subscribe({ vehicleTypes ->
                val models = mutableListOf<VehicleModel>()
                vehicleTypes.forEach { vehicleType -> models.addAll(flattenTypes(vehicleType)) }

                val filteredModels = mutableListOf<VehicleModel>()

                // With parentTypeId 5 and models of type ids 5, 7 and 5, only the two models of
                // type 5 are kept; with no parentTypeId every collected model is kept.
                models.forEach { model ->
                    if (parentTypeId == null || model.getTypeId() == parentTypeId) {
                        filteredModels.add(model)
                    }
                }

                requireView().findViewById<RecyclerView>(ViewIds.recyclerView).isVisible = true
                requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = ModelAdapter(filteredModels)
            }, { throwable ->
                requireView().findViewById<ErrorView>(ViewIds.errorView).isVisible = true
                requireView().findViewById<ErrorView>(ViewIds.errorView).showError(throwable)
                // Retry repeats the whole load, including hiding the error view again.
                requireView().findViewById<ErrorView>(ViewIds.errorView).onRetryAction = {
                    loadVehicleModels()
                }
            })
        addToStopDisposables(disposable)
    }

    private fun onItemClicked(fragment: SelectVehicleModelFragment, model: VehicleModel, view: View) {
        // The confirm screen also receives the type description, while the number screen receives
        // only the model.
        if (appConfigProvider.clientConfig.isVehicleModelConfirmationEnabled) {
            fragment.getRouter().replaceFragment(SelectVehicleConfirmFragment.newInstance(model, vehicleTypeDescription))
        } else {
            fragment.getRouter().replaceFragment(SelectVehicleNumberFragment.newInstance(model))
        }
    }

    /**
     * An inner class, so binding can use the fragment's resources, getString, appConfigProvider
     * and onItemClicked.
     */
    private inner class ModelAdapter(private val items: List<VehicleModel>): androidx.recyclerview.widget.RecyclerView.Adapter<ModelAdapter.ModelViewHolder>() {
        override fun onBindViewHolder(holder: ModelViewHolder, position: Int) {
            val model = items[position]

            val text = StringBuilder()
            text.append(model.getName())

            // The icon is found by name: a model with id 12 looks up drawable transport_12, and
            // getIdentifier returns 0 when no drawable has that name.
            val iconName = "transport_${model.getId()}"
            val resourceId = resources.getIdentifier(iconName, "drawable", activity!!.packageName)
            holder.imageView.setImageResource(resourceId)

            // The listener is set again on every bind because holders are reused for other
            // positions, and it must capture this position's model.
            holder.itemView.setOnClickListener { view: View -> onItemClicked(this@SelectVehicleModelFragment, model, view) }

            // With the flag on, the row text has three lines: the name, then volume_till, the
            // volume and volume_unit, then tonnage_till, the tonnage and weight_short.
            if (appConfigProvider.clientConfig.isVehicleTonnageAndVolumeEnabled) {
                text.append("\n")
                text.append(getString(R.string.volume_till)).append(" ").append(model.getVolume()).append(" ")
                text.append(getString(R.string.volume_unit))
                text.append("\n")
                text.append(getString(R.string.tonnage_till)).append(" ").append(model.getTonnage()).append(" ")
                text.append(getString(R.string.weight_short))
            }
            holder.nameView.text = text
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModelViewHolder {
            val itemView = LayoutInflater.from(activity).inflate(R.layout.vehicle_type_item, parent, false)
            val holder = ModelViewHolder(itemView)
            return holder
        }

        override fun getItemCount(): Int {
            return items.size
        }

        inner class ModelViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
            val nameView: TextView
            val imageView: ImageView

            /**
             * The two child views are looked up once per holder, not on every bind.
             */
            init {
                nameView = itemView.findViewById(R.id.nameView)
                imageView = itemView.findViewById(R.id.imageView)
            }
        }
    }
}

/**
 * These keys are private to this file, so newInstance is the only way to build arguments this
 * fragment reads.
 */
private const val ARGUMENT_PARENT_VEHICLE_TYPE_ID = "ARGUMENT_PARENT_VEHICLE_TYPE_ID"
private const val ARGUMENT_VEHICLE_TYPE_DESCRIPTION = "ARGUMENT_VEHICLE_TYPE_DESCRIPTION"
