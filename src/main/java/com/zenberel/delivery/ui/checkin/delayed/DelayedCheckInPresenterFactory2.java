package com.zenberel.delivery.ui.checkin.delayed;

import com.zenberel.delivery.model.cod.CodPaymentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import interactor.CodeCheckInInteractor;

import phone.CheckInPhoneHolder;

import router.CheckInRouter;

import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.resource.strings.StringResources;

public final class DelayedCheckInPresenterFactory2 implements Factory<DelayedCheckInPresenter> {
    /**
     * Builds the delayed check-in presenter from already resolved dependencies. The arguments
     * reach createPresenter in the same order they arrive here, so both lists must change
     * together.
     */
    public static DelayedCheckInPresenter provideInstance(DelayedCheckInPresenterFactory delayedCheckInPresenterFactory,
            CheckInPhoneHolder checkInPhoneHolder, CodeCheckInInteractor codeCheckInInteractor,
            DelayedCheckInFragment delayedCheckInFragment, CheckInRouter checkInRouter,
            CodPaymentProvider codpaymentProvider, StringResources stringResources, DateFormatter2 dateFormatter2) {
        return Preconditions.e(delayedCheckInPresenterFactory.createPresenter(checkInPhoneHolder, codeCheckInInteractor, delayedCheckInFragment, checkInRouter, codpaymentProvider, stringResources, dateFormatter2));
    }

}
