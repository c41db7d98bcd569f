package ru.mibetec.base.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.core.BaseApplication
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Whether the device is online, and who is told when that changes.
 */
object InternetConnection {

    fun interface ConnectionListener {
        fun onConnectionChanged(isConnected: Boolean)
    }

    private val listeners = CopyOnWriteArrayList<ConnectionListener>()
    /** The system service the callback is registered with (one per application). */
    private var registeredWith: ConnectivityManager? = null

    @JvmStatic
    fun isConnected(): Boolean = isConnected(BaseApplication.context)

    @JvmStatic
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmStatic
    fun addListener(listener: ConnectionListener) {
        registerCallback()
        listeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: ConnectionListener) {
        listeners.remove(listener)
    }

    /** Listens to the system once, from the first listener on, and tells every listener of each change. */
    private fun registerCallback() {
        val context = BaseApplication.context
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (registeredWith === manager) return
        registeredWith = manager
        manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = notifyListeners(true)
            override fun onLost(network: Network) = notifyListeners(isConnected(context))
        })
    }

    private fun notifyListeners(connected: Boolean) {
        listeners.forEach { it.onConnectionChanged(connected) }
    }
}
