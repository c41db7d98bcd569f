/*
 * Base for profile screens that follow the signed-in courier while started. onStart registers an
 * auth listener, takes the current courier, subscribes to its updates and calls onCourierUpdated
 * once; onStop removes both listeners. When auth reports a different courier, the update listener
 * moves from the old courier to the new one. Only completed updates trigger a refresh, and only
 * while a view exists.
 */
package com.zenberel.delivery.ui.profile

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.base.BaseScreenFragment

abstract class BaseProfileFragment : BaseScreenFragment() {

    protected var courier: CourierWrapper? = null
    private var loaded = false

    abstract val profileScreen: ProfileScreen

    override fun onStart() {
        super.onStart()
        val auth = AuthorizationManager.getInstance()
        auth.addListener(authListener)
        courier = auth.currentCourier
        courier?.addOnUpdateListener(updateListener)
        // Called right away so subclasses render the courier as it is at start, without waiting
        // for an update event.
        onCourierUpdated()
    }

    override fun onStop() {
        super.onStop()
        AuthorizationManager.getInstance().removeListener(authListener)
        courier?.removeOnUpdateListener(updateListener)
    }

    open val isLoaded: Boolean
        get() = loaded

    private val authListener =
        AuthorizationManager.CourierListener { _courier ->
            handleCourierChanged(_courier)
        }

    private fun handleCourierChanged(_courier: CourierWrapper?) {
        // The old courier is unsubscribed first so it can no longer call back after being
        // replaced; the new one is subscribed after the refresh.
        courier?.removeOnUpdateListener(updateListener)
        courier = _courier
        onCourierUpdated()
        courier?.addOnUpdateListener(updateListener)
    }

    private val updateListener = object : Updatable.UpdateListener {
        override fun onUpdateComplete2(updatable: Updatable) {
            // Updates can complete after the view is destroyed; they are skipped then so
            // subclasses never touch a missing view.
            if (view != null) {
                onCourierUpdated()
            }
        }

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
        }

        override fun onUpdateStarted(updatable: Updatable) {
        }
    }

    open fun onCourierUpdated() {}

    open fun onLoadRequested() {}
}
