/*
 * Builds a card check-in presenter for dependency injection. The constructor or create() stores
 * the module and one provider per dependency. Each get() resolves every provider and hands the
 * values to provideInstance(), which calls the module's create() and rejects a null result.
 * Nothing is cached, so every get() calls the module again.
 */
package com.zenberel.delivery.ui.checkin.card;

import com.zenberel.delivery.model.cod.CodPaymentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.model.order.OrderProviderContract;

public final class CardCheckInPresenterFactory2 implements Factory<CardCheckInPresenter> {
    private final CardCheckInPresenterFactory module;
    private final Provider<CodPaymentProvider> codPaymentProvider;
    private final Provider<CardCheckInFragment> fragmentProvider;
    private final Provider<OrderProviderContract> orderProvider;
    private final Provider<StringResources> stringsProvider;

    public CardCheckInPresenterFactory2(CardCheckInPresenterFactory module, Provider<CodPaymentProvider> codPaymentProvider,
            Provider<CardCheckInFragment> fragmentProvider, Provider<OrderProviderContract> orderProvider,
            Provider<StringResources> stringsProvider) {
        this.module = module;
        this.codPaymentProvider = codPaymentProvider;
        this.fragmentProvider = fragmentProvider;
        this.orderProvider = orderProvider;
        this.stringsProvider = stringsProvider;
    }

    /**
     * Static counterpart of the constructor; it only stores the arguments and resolves no
     * provider.
     */
    public static CardCheckInPresenterFactory2 create(CardCheckInPresenterFactory module, Provider<CodPaymentProvider> codPaymentProvider,
            Provider<CardCheckInFragment> fragmentProvider, Provider<OrderProviderContract> orderProvider,
            Provider<StringResources> stringsProvider) {
        return new CardCheckInPresenterFactory2(module, codPaymentProvider, fragmentProvider, orderProvider, stringsProvider);
    }

    @Override
    public CardCheckInPresenter get() {
        // Providers are resolved left to right in the module method's parameter order: payment
        // provider, fragment, order provider, strings. If one get() throws, the later ones are not
        // called.
        return provideInstance(module, codPaymentProvider.get(), fragmentProvider.get(), orderProvider.get(), stringsProvider.get());
    }

    public static CardCheckInPresenter provideInstance(CardCheckInPresenterFactory presenterFactory,
            CodPaymentProvider codPaymentProvider, CardCheckInFragment cardCheckInFragment,
            OrderProviderContract orderProviderContract, StringResources stringResources) {
        // checkNotNullFromProvides returns the presenter unchanged when it is non-null and throws
        // NullPointerException when the module's create() returns null, so callers never receive a
        // null presenter.
        return Preconditions.checkNotNullFromProvides(presenterFactory.create(codPaymentProvider, cardCheckInFragment,
                orderProviderContract, stringResources));
    }

}
