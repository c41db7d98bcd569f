/*
 * Accepting the offer sends a single profile field change through the current courier and reports
 * the outcome to the view. The view shows loading first, then either the screen ends or an error
 * appears.
 */
package com.zenberel.delivery.ui.profile.settings.edit.backpack.acceptance

import app.profile.ProfileUpdateTask
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseViewPresenter
import vn.mibetec.R

/**
 * The backpack public offer: accepting it is a profile change of the courier; once saved, the flow goes on.
 */
class AcceptPublicOfferPresenter(
    private val authorizationManager: AuthorizationManager,
    private val strings: StringResources
) : BaseViewPresenter<AcceptPublicOfferView>() {

    override fun onViewAttached(view: AcceptPublicOfferView) {
        view.showContent()
    }

    fun onAcceptClicked() {
        // With no signed-in courier, the tap does nothing, not even the loading state.
        val courier = authorizationManager.currentCourierWrapper ?: return
        view?.setLoading(true)
        courier.changeProfile(
            listOf(ProfileUpdateTask.ProfileField("is_backpack_public_offer_accepted", true)),
            object : CourierWrapper.ChangeProfileListener {
                override fun onSuccess() {
                    // The view may have detached before the answer arrives; the ?. calls then skip
                    // it, and the result is not shown.
                    view?.setLoading(false)
                    view?.finishScreen()
                }

                override fun onError(errors: List<Consts.Errors>) {
                    view?.setLoading(false)
                    // A missing connection gets its own message; any other error list, including
                    // one with several errors, shows the generic message.
                    if (Consts.Errors.NO_INTERNET in errors) {
                        view?.showNetworkError()
                    } else {
                        view?.showError(strings.getString(R.string.error_unknown))
                    }
                }
            })
    }
}
