/*
 * Supplies ResubmitRequisitesPresenter instances through Dagger's Factory interface. It stores a
 * ResubmitRequisitesPresenterFactory and providers for WaitingPageProvider and StringResources.
 * Each get() resolves both providers and passes the values to the static providePresenter, which
 * calls createPresenter and rejects a null result through Preconditions.
 */
package com.zenberel.delivery.ui.waiting_page.resubmit;

import app.waitingpage.WaitingPageProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.mibetec.base.resource.strings.StringResources;

public final class ResubmitRequisitesPresenterFactory2 implements Factory<ResubmitRequisitesPresenter> {
    /**
     * Holds the ResubmitRequisitesPresenterFactory that builds presenters. It is used directly,
     * never through a Provider.
     */
    private final ResubmitRequisitesPresenterFactory component;
    private final Provider<WaitingPageProvider> waitingPageProviderProvider;
    private final Provider<StringResources> stringsProvider;

    public ResubmitRequisitesPresenterFactory2(ResubmitRequisitesPresenterFactory component, Provider<WaitingPageProvider> waitingPageProviderProvider, Provider<StringResources> stringsProvider) {
        this.component = component;
        this.waitingPageProviderProvider = waitingPageProviderProvider;
        this.stringsProvider = stringsProvider;
    }

    public static ResubmitRequisitesPresenterFactory2 create(ResubmitRequisitesPresenterFactory component, Provider<WaitingPageProvider> waitingPageProviderProvider, Provider<StringResources> stringsProvider) {
        return new ResubmitRequisitesPresenterFactory2(component, waitingPageProviderProvider, stringsProvider);
    }

    public static ResubmitRequisitesPresenter providePresenter(ResubmitRequisitesPresenterFactory component, WaitingPageProvider waitingPageProvider, StringResources strings) {
        return Preconditions.checkNotNullFromProvides(component.createPresenter(waitingPageProvider, strings));
    }

    @Override
    public ResubmitRequisitesPresenter get() {
        // Requests a new presenter on every call. The providers' own scopes decide whether the
        // arguments are shared between presenters.
        return providePresenter(component, waitingPageProviderProvider.get(), stringsProvider.get());
    }
}
