/*
 * Hosts the vehicle selection flow and picks its first screen. If the launch intent carries a
 * current vehicle, the flow opens on the number screen. Otherwise the client config decides
 * between the type screen and the model screen.
 */
package com.zenberel.delivery.ui.profile.vehicle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import appconfig.AppConfigRepository
import com.zenberel.delivery.ui.DeliveryActivity
import dagger.android.AndroidInjection
import javax.inject.Inject
import ru.mibetec.base.ui.base.ScreenAnimation
import ru.mibetec.model.courier.local.models.Vehicle
import vn.mibetec.R

class SelectVehicleActivity : DeliveryActivity() {
    @Inject
    lateinit var appConfigProvider: AppConfigRepository

    /**
     * Reads the extra once, on first access, which must come after the intent is attached. A
     * missing extra, or one that is not a Vehicle, yields null.
     */
    private val currentVehicleLazy: Lazy<Vehicle?> = lazy {
        intent.getSerializableExtra("EXTRA_CURRENT_VEHICLE") as? Vehicle
    }

    val currentVehicle: Vehicle?
        get() = currentVehicleLazy.getValue(this, ::currentVehicle)

    override val containerId: Int
        get() = R.id.content

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so appConfigProvider is set before the root-screen
        // choice below reads it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.select_vehicle_activity)
        // On recreation the saved state is non-null, so the root screen is not set a second time.
        if (savedInstanceState == null) {
            setRootFragment(
                newRoot = when {
                    // An existing vehicle takes precedence, and the config is consulted only when
                    // there is none.
                    currentVehicle != null -> SelectVehicleNumberFragment.newInstance(null)
                    appConfigProvider.getClientConfig().isVehicleTypeSelectionEnabled -> {
                        SelectVehicleTypeFragment.newInstance(null)
                    }
                    else -> SelectVehicleModelFragment.newInstance(null, null)
                },
                animation = ScreenAnimation.NONE
            )
        }
    }

    companion object {
        fun start(context: Context, vehicle: Vehicle? = null) {
            val intent = Intent(context, SelectVehicleActivity::class.java)
            // A null vehicle still puts the key, and reading it back gives null, which leads to a
            // type or model start.
            intent.putExtra("EXTRA_CURRENT_VEHICLE", vehicle)
            context.startActivity(intent)
        }
    }
}
