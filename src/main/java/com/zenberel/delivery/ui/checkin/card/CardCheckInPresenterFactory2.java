package com.zenberel.delivery.ui.checkin.card;

import com.zenberel.delivery.model.cod.CodPaymentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.model.order.OrderProviderContract;

public final class CardCheckInPresenterFactory2 implements Factory<CardCheckInPresenter> {
    /**
     * Builds the card check-in presenter by handing all four dependencies to the presenter
     * factory, then returns the result through Preconditions.e.
     */
    public static CardCheckInPresenter provideInstance(CardCheckInPresenterFactory presenterFactory,
            CodPaymentProvider codPaymentProvider, CardCheckInFragment cardCheckInFragment,
            OrderProviderContract orderProviderContract, StringResources stringResources) {
        return Preconditions.e(presenterFactory.create(codPaymentProvider, cardCheckInFragment,
                orderProviderContract, stringResources));
    }

}
