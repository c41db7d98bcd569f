/*
 * Runs the backpack public-offer flow: a courier who has not accepted the offer starts at
 * AcceptPublicOfferFragment, and on completion the coordinator shows ObtainBackpackFragment, while
 * one who has accepted starts there directly. Both steps get the offer URL, re-read from server
 * config each time.
 */
package ui

import androidx.fragment.app.Fragment
import appconfig.AppConfigRepository
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.ui.BaseFlowFragment
import com.zenberel.delivery.ui.FragmentParams
import com.zenberel.delivery.ui.profile.settings.edit.backpack.acceptance.AcceptPublicOfferFragment
import com.zenberel.delivery.ui.profile.settings.edit.backpack.obtaining.ObtainBackpackFragment
import kotlin.reflect.KClass

class BackpackPublicOfferFragment : BaseFlowFragment() {

    /**
     * Given to AcceptPublicOfferFragment in resolveFragment. Closing finishes the whole host
     * activity.
     */
    private val coordinator = object : AcceptPublicOfferFragment.Coordinator {
        override fun onCloseRequested() {
            requireActivity().finish()
        }

        override fun onFlowCompleted() {
            showFragment(ObtainBackpackFragment.createParams(readPublicOfferUrl()))
        }
    }

    private fun readPublicOfferUrl(): String {
        // Throws IllegalArgumentException when the config has no URL, so the flow fails fast.
        return requireNotNull(appConfigProvider.getServerConfig().backpackPublicOfferUrl) {
            "value of 'backpackPublicOfferUrl' should not be null"
        }
    }

    override fun createRootParams(): FragmentParams {
        // The !! throws if there is no current courier.
        val isPartner = manager.getCurrentCourier()!!.model.isBackpackPublicOfferAccepted
        return when {
            isPartner -> ObtainBackpackFragment.createParams(readPublicOfferUrl())
            else -> AcceptPublicOfferFragment.createParams(readPublicOfferUrl())
        }
    }

    /**
     * Only AcceptPublicOfferFragment is built here, because it needs the coordinator. Any other
     * class, ObtainBackpackFragment included, gets null.
     */
    override fun resolveFragment(fragmentClass: KClass<out Fragment>): AcceptPublicOfferFragment? {
        return when {
            fragmentClass == AcceptPublicOfferFragment::class -> AcceptPublicOfferFragment(coordinator)
            else ->
                null
        }
    }

    companion object {
        fun create() = BackpackPublicOfferFragment()
    }

    /**
     * Must be assigned before the root is created or a coordinator callback runs, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appConfigProvider: AppConfigRepository

    lateinit var manager: AuthorizationManager
}
