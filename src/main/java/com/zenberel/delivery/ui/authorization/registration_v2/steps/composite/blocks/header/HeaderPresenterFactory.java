/*
 * Builds RegistrationV2HeaderPresenter instances for Dagger. Unlike the other block factories, it
 * delegates to createPresenter on a held HeaderComponent. Each get() resolves the fragment, form
 * repository and string resources providers and routes them through newInstance, which throws
 * instead of returning null.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.header;

import com.zenberel.delivery.model.registration.form.RegistrationFormRepository;
import ru.mibetec.base.resource.strings.StringResources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HeaderPresenterFactory implements Factory<RegistrationV2HeaderPresenter> {

    /**
     * The one object whose createPresenter builds every header presenter. It is not wrapped in a
     * Provider.
     */
    private final HeaderComponent component;
    private final Provider<RegistrationV2HeaderFragment> fragmentProvider;
    private final Provider<RegistrationFormRepository> repositoryProvider;
    private final Provider<StringResources> stringsProvider;

    public HeaderPresenterFactory(HeaderComponent component, Provider<RegistrationV2HeaderFragment> fragmentProvider, Provider<RegistrationFormRepository> repositoryProvider, Provider<StringResources> stringsProvider) {
        this.component = component;
        this.fragmentProvider = fragmentProvider;
        this.repositoryProvider = repositoryProvider;
        this.stringsProvider = stringsProvider;
    }

    public static HeaderPresenterFactory create(HeaderComponent component, Provider<RegistrationV2HeaderFragment> fragmentProvider, Provider<RegistrationFormRepository> repositoryProvider, Provider<StringResources> stringsProvider) {
        return new HeaderPresenterFactory(component, fragmentProvider, repositoryProvider, stringsProvider);
    }

    /**
     * Can be called statically with resolved dependencies. A null from component.createPresenter
     * makes checkNotNullFromProvides throw a NullPointerException.
     */
    public static RegistrationV2HeaderPresenter newInstance(HeaderComponent component, RegistrationV2HeaderFragment fragment, RegistrationFormRepository repository, StringResources strings) {
        return Preconditions.checkNotNullFromProvides(component.createPresenter(fragment, repository, strings));
    }

    @Override
    public RegistrationV2HeaderPresenter get() {
        // Provider values are fetched fresh for each presenter, with no caching in this class.
        return newInstance(component, fragmentProvider.get(), repositoryProvider.get(), stringsProvider.get());
    }
}
