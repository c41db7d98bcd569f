/*
 * Base for the profile settings blocks. Each subclass is built with arguments holding a container
 * id and a parcelable block, which are read back lazily, and it contributes its edited values
 * through collectRequisites as a Payload. While resumed, the fragment listens to the current
 * courier wrapper and passes updates to onCourierWrapperUpdated. That method is also called once
 * on every resume, so subclasses start from current data. The view is tagged with the block's tag.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock
import com.zenberel.delivery.model.user.requisites.structure.Requisite
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseScreenFragment
import vn.mibetec.R

abstract class ProfileSettingsBlockFragment<T: ProfileSettingsBlock> : BaseScreenFragment() {

    /**
     * A payload is either a list of name/value pairs with an enabled flag or a single message.
     * Because the hierarchy is sealed, callers can handle both cases exhaustively.
     */
    sealed class Payload {
        class ValuesPayload(val values: List<Pair<String, String>>, val enabled: Boolean = true) : Payload() {
            // Uses the requisite keys as value names.
            constructor(vararg pairs: Pair<Requisite, String>) : this(pairs.map { it.first.key to it.second })
        }
        class MessagePayload(val message: String) : Payload()

        companion object {

            /**
             * Keeps the map's string keys as they are, unlike fromPairs, which turns requisites
             * into their keys.
             */
            fun fromMap(requisites: Map<String, String>, enabled: Boolean) = ValuesPayload(requisites.map { it.key to it.value }, enabled)

            fun fromPairs(requisites: List<Pair<Requisite, String>>) = ValuesPayload(requisites.map { it.first.key to it.second })

            /**
             * The pair order follows the map's iteration order. For a map built with hashMapOf,
             * that order is not the insertion order.
             */
            fun fromRequisites(requisites: Map<Requisite, String>) = fromPairs(requisites.toList())
        }
    }

    companion object {
        const val ARGUMENT_CONTAINER_ID = "ARGUMENT_CONTAINER_ID"
        const val ARGUMENT_BLOCK = "ARGUMENT_BLOCK"

        fun createArguments(containerId: Int, block: ProfileSettingsBlock) = Bundle().apply {
            putInt(ARGUMENT_CONTAINER_ID, containerId)
            putParcelable(ARGUMENT_BLOCK, block)
        }
    }

    val containerId: Int by lazy {
        requireArguments().getInt(ARGUMENT_CONTAINER_ID)
    }

    @Suppress("UNCHECKED_CAST")
    val block: T by lazy {
        requireArguments().getParcelable<ProfileSettingsBlock>(ARGUMENT_BLOCK) as T
    }

    /**
     * Read afresh on each access, and it throws when AuthorizationManager has no current wrapper.
     */
    protected val courierWrapper: CourierWrapper
        get() = AuthorizationManager.getInstance().currentCourierWrapper!!

    private val updateListener = object : Updatable.UpdateListener {
        override fun onUpdateStarted(updatable: Updatable) {}

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {}

        // Updates that arrive while there is no view are dropped, because subclasses may touch
        // views in their handler.
        override fun onUpdateComplete2(updatable: Updatable) {
            if (view!= null) {
                onCourierWrapperUpdated(updatable as CourierWrapper)
            }
        }
    }

    open fun collectRequisites(): Payload? {
        return null
    }

    @CallSuper
    protected open fun onCourierWrapperUpdated(wrapper: CourierWrapper) {
        // To be overriden.
    }

    protected fun showCannotChangeError() {
        showAlert(message = getString(R.string.profile_cannot_change))
    }

    /**
     * Pairs with the registration in onResume, so the listener only receives updates between
     * resume and pause.
     */
    override fun onPause() {
        courierWrapper.removeOnUpdateListener(updateListener)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        courierWrapper.addStrongOnUpdateListener(updateListener)
        // Called directly once because updates made while paused were not delivered, since the
        // listener was not registered.
        onCourierWrapperUpdated(courierWrapper)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.tag = block.tag
    }

}
