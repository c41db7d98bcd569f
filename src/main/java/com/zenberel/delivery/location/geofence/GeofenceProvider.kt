package com.zenberel.delivery.location.geofence

import android.app.PendingIntent
import android.content.Intent
import android.location.Location
import android.os.Build
import android.provider.Settings
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.location.TrackingManager
import app.core.Schedulers
import io.reactivex.disposables.Disposable
import kotlin.math.min
import logging.Logger
import orderlist.OrderListItem
import app.factory.OrderListState
import org.joda.time.DateTime
import org.joda.time.Seconds
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order_batch.local.OrderBatch

/**
 * GeofenceProvider registers geofences around the not finished addresses of the active orders
 * and submits the user location when one of them is entered
 */
class GeofenceProvider(
    private val orderListItemsProvider: OrderListState
) : GeofenceListener {
    private val app = DApplication.getInstance()

    private val geofencingClient: GeofencingClient by lazy {
        LocationServices.getGeofencingClient(app)
    }
    private val geofencePendingIntent: PendingIntent by lazy {
        // Start intent to launch GeofenceBroadcastReceiver class on its own
        val intent = Intent(app, GeofenceBroadcastReceiver::class.java)
        // Request code 0 with FLAG_UPDATE_CURRENT gives back the same PendingIntent each time, so
        // removeGeofences clears everything added with it. FLAG_MUTABLE lets Play services attach
        // the event extras.
        PendingIntent.getBroadcast(app, 0, intent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * Makes repeated start or stop calls no-ops.
     */
    private var active = false
    private var subscription: Disposable? = null

    private var geofences: List<AddressGeofence> = emptyList()
    /**
     * Keyed by parsed geofences, whose coordinates are zero, so entries match per zone and address
     * id. Entries are never removed.
     */
    private val lastTriggered = HashMap<AddressGeofence, DateTime>()

    /**
     * Once entered to a geofence, valid location should be provided
     */
    override fun onGeofenceTransition(
        location: Location,
        geofenceIds: List<String>,
        transition: GeofenceTransition
    ) {
        Logger.debug("Geofences", "Geofences tiggered $geofenceIds; transition $transition")

        // Parse the geofence ids and apply the throttle filter to skip some of them
        geofenceIds // Parse ids to requests
            .mapNotNull {
                // A bad id is logged and skipped rather than dropping the whole event.
                try {
                    AddressGeofence.parse(it)
                } catch (e: Throwable) {
                    Logger.error("Geofences", "Invalid geofence request id: $it", e)
                    null
                }
            } // Apply throttling filter
            .filter(throttleFilter)
            .takeIf { it.isNotEmpty() } // Abort if no requests left
            ?: return

        // Ignore transition event received with fake location
        val isFakeLocation =
            if (Build.VERSION.SDK_INT < 18) Settings.Secure.getString(app!!.contentResolver, Settings.Secure.ALLOW_MOCK_LOCATION) != "0"
            else location.isFromMockProvider
        if (isFakeLocation && "prod".equals("prod", ignoreCase = true)) {
            Logger.error("Geofences", "Ignoring geofence event from mock location")
            return
        }

        // Submit the location when a geofence is entered
        if (transition == GeofenceTransition.ENTER) {
            TrackingManager.sendLocation(location)
                .subscribe({ logLocationSubmitted() },
                    { e -> logLocationFailure(e) })
                .isDisposed
        }
    }

    override fun start() {
        if (active) return

        active = true

        // Only the second element of each emission is used, and geofences are rebuilt on the main
        // thread.
        subscription = orderListItemsProvider
            .observeActiveItemsState()
            .observeOn(Schedulers.getMainThreadScheduler())
            .subscribe { refreshActiveGeofences(it.second) }
    }

    override fun stop() {
        if (!active) return

        active = false
        subscription?.dispose()

        removeGeofences()
        geofences = emptyList()
    }

    /**
     * Registers geofences for the not finished addresses of the active order list items
     * [list] Active orders list
     * */
    private fun refreshActiveGeofences(list: List<OrderListItem>) {
        val geofences = mutableListOf<AddressGeofence>()

        // Add 2 geofences for the submitted address
        fun addGeofence(addressId: String, lat: Double, lon: Double) {
            // Each address gets two circles: 300 m for check-in and 100 m for arrival.
            geofences.add(AddressGeofence(addressId, AddressGeofence.Zone.CHECKIN, lat, lon))
            geofences.add(AddressGeofence(addressId, AddressGeofence.Zone.ARRIVAL, lat, lon))
        }

        // Add pairs of checkin-arrival geofences for each active not finished address
        list.forEach {
            // Get target active addresses for the current order list item
            val targetAddresses = when (it) {
                is Order -> it.addresses
                is OrderBatch -> it.orders.flatMap { it.addresses }
                else -> null
            } ?: return@forEach

            // Add geofences for the each active order address
            targetAddresses.forEach { address ->
                if (!address.isFinished) {
                    addGeofence(address.id, address.lat, address.lon)
                }
            }
        }

        // Do not continue if the list has not been changed
        val preparedGeofences = geofences.subList(0, min(GeofenceLimit, geofences.size))
        // Data class equality compares zone, id and coordinates, so an unchanged emission does not
        // re-register.
        if (preparedGeofences == this.geofences) {
            return
        }

        // Update the geofences list
        this.geofences = preparedGeofences

        // Clear all registered geofences
        // If the list is empty, do not register anything
        removeGeofences()
        if (this.geofences.isEmpty()) return

        // Map the geofences to the requests
        val request = GeofencingRequest.Builder()
            .addGeofences(preparedGeofences.map { it.toGeofenceRequest() })
            .build()

        // Register requests
        geofencingClient.addGeofences(request, geofencePendingIntent).apply {
            addOnSuccessListener { logGeofencesAdded(it) }
            addOnFailureListener { logAddFailure(it) }
        }
    }

    private fun removeGeofences() {
        // Clear all registered geofences
        geofencingClient.removeGeofences(geofencePendingIntent).apply {
            addOnSuccessListener { logAllRemoved(it) }
            addOnFailureListener { logClearFailure(it) }
        }
    }

    /**
     * Throttling filter and logging/error methods
     */

    private val throttleFilter: (AddressGeofence) -> Boolean = {
        val last = lastTriggered[it]
        val now = DateTime.now()
        lastTriggered[it] = now

        if (last != null &&
            Seconds.secondsBetween(last, now).seconds < GeofenceThrottleInterval
        ) {
            // The timestamp is refreshed even when throttled, so triggers repeating within the
            // interval keep extending the quiet period.
            Logger.debug("Geofences", "Geofence ${it.geofenceId} throttled")
            false
        } else {
            true
        }
    }

    private fun logGeofencesAdded(it: Void?) {
        Logger.debug("Geofences", "${geofences.size} geofences added")
    }

    private fun logAddFailure(it: Exception) {
        Logger.error("Geofences", "Failed to add geofences", it)
    }

    private fun logClearFailure(it: Exception) {
        Logger.error("Geofences", "Failed to clear geofences", it)
    }

    private fun logAllRemoved(it: Void?) {
        Logger.debug("Geofences", "All geofences removed")
    }

    private fun logLocationSubmitted() {
        Logger.debug("Geofences", "Submitted user location by geofence")
    }

    private fun logLocationFailure(e: Throwable) {
        Logger.error("Geofences", "Failed to submit geofence location")
    }

    /**
     * GeofenceThrottleInterval is 5 × 60 = 300 seconds.
     */
    companion object GeofenceProviderCompanion {
        // Maximum number of geofences registered at once
        const val GeofenceLimit = 100

        // Minimum interval in seconds between location push to the same address ids
        const val GeofenceThrottleInterval = 5 * 60
    }
}
