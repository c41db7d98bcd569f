package com.zenberel.delivery.ui.contract.selvira

import app.fragment.factory.FragmentBase
import selvira.ManualAssignInteractor
import app.core.MainSchedulers
import ru.mibetec.base.resource.strings.StringResources

class SelviRaPresenterFactory : FragmentBase<SelviRaFragment>() {

    /**
     * Only the interactor and strings come from the caller; the scheduler argument is fixed here.
     */
    fun createPresenter(provider: ManualAssignInteractor, strings: StringResources): SelviRaPresenter {
        return SelviRaPresenter(
            MainSchedulers.main,
            provider,
            strings
        )
    }
}
