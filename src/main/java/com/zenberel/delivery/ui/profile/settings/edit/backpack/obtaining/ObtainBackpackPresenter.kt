package com.zenberel.delivery.ui.profile.settings.edit.backpack.obtaining

import com.zenberel.delivery.model.AuthorizationManager
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseViewPresenter
import vn.mibetec.R

/**
 * The accepted offer's terms and how the courier gets a backpack: the first one, or another one for those who
 * already hold bags.
 */
class ObtainBackpackPresenter(
    private val authorizationManager: AuthorizationManager,
    private val fragment: ObtainBackpackFragment,
    private val strings: StringResources
) : BaseViewPresenter<ObtainBackpackView>() {

    override fun onViewAttached(view: ObtainBackpackView) {
        val model = authorizationManager.currentCourierWrapper?.model ?: return
        view.showBackpackInfo(
            strings.format(R.string.backpack_public_offer_text, fragment.publicOfferUrl),
            model.currentBags == 0,
            model.isBackpackPublicOfferAccepted
        )
    }

    fun onObtainClicked() {
        view?.showMessage(strings.getString(R.string.backpack_obtain_message))
    }
}
