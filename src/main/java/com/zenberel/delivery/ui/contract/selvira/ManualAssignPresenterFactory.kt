/*
 * Creates ManualAssignPresenter, supplying MainSchedulers.main as the scheduler that assign
 * results are observed on, together with the caller's interactor and string resources.
 */
package com.zenberel.delivery.ui.contract.selvira

import app.fragment.factory.FragmentBase
import selvira.ManualAssignInteractor
import app.core.MainSchedulers
import ru.mibetec.base.resource.strings.StringResources

class ManualAssignPresenterFactory : FragmentBase<ManualAssignFragment>() {

    fun createPresenter(provider: ManualAssignInteractor, strings: StringResources): ManualAssignPresenter {
        return ManualAssignPresenter(
            MainSchedulers.main,
            provider,
            strings
        )
    }
}
