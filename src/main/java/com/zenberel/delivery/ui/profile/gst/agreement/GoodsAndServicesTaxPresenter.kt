/*
 * Submits the courier's accept or reject answer for the tax compliance agreement as a single
 * profile field update and reacts to the result. Both buttons are disabled while the request runs
 * and are enabled again when it ends. On success the router exits the screen; on failure the view
 * is asked to show its error dialog.
 */
package com.zenberel.delivery.ui.profile.gst.agreement

import app.profile.ProfileUpdateTask
import app.requisites.IndiaRequisites
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.github.terrakok.cicerone.Router
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.model.courier.local.models.GstComplianceAcknowledgementStatus

class GoodsAndServicesTaxPresenter(
    private val authorizationManager: AuthorizationManager,
    private val router: Router
) : BaseMoxyPresenter<GoodsAndServicesTaxAgreementView>() {

    fun onAccept() {
        viewState.setAcceptButtonEnabled(false)
        viewState.setRejectButtonEnabled(false)
        submitAcknowledgement(GstComplianceAcknowledgementStatus.ACCEPTED)
    }

    fun onReject() {
        viewState.setAcceptButtonEnabled(false)
        viewState.setRejectButtonEnabled(false)
        submitAcknowledgement(GstComplianceAcknowledgementStatus.REJECTED)
    }

    /**
     * The field key comes from the requisites definition, and the value is the status's server
     * code. currentCourier is force-unwrapped, so this call throws if currentCourier is null.
     */
    private fun submitAcknowledgement(status: GstComplianceAcknowledgementStatus) {
        val field = ProfileUpdateTask.ProfileField(
            IndiaRequisites.gstComplianceStatus.key,
            status.serverCode
        )
        authorizationManager.currentCourier!!.changeProfile(
            listOf(field),
            object : CourierWrapper.ChangeProfileListener {

                override fun onSuccess() {
                    viewState.setAcceptButtonEnabled(true)
                    viewState.setRejectButtonEnabled(true)
                    router.exit()
                }

                override fun onError(errors: List<Consts.Errors>) {
                    viewState.setAcceptButtonEnabled(true)
                    viewState.setRejectButtonEnabled(true)
                    viewState.showErrorDialog()
                }
            }
        )
    }
}
