/*
 * Builds RegistrationV2EmploymentTypePresenter instances for Dagger. It takes a fragment, the
 * registration form repository and string resources from their providers and passes them to
 * createPresenter on a held RegistrationV2EmploymentTypePresenterFactory. Each get() resolves all
 * three providers again and goes through newInstance, which rejects a null result.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.employment_type;

import com.zenberel.delivery.model.registration.form.RegistrationFormRepository;
import ru.mibetec.base.resource.strings.StringResources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EmploymentTypePresenterFactory implements Factory<RegistrationV2EmploymentTypePresenter> {

    /**
     * Held as a plain instance rather than behind a Provider, so every get() delegates to this
     * same object's createPresenter.
     */
    private final RegistrationV2EmploymentTypePresenterFactory factory;
    private final Provider<RegistrationV2EmploymentTypeFragment> fragmentProvider;
    private final Provider<RegistrationFormRepository> repositoryProvider;
    private final Provider<StringResources> stringsProvider;

    public EmploymentTypePresenterFactory(RegistrationV2EmploymentTypePresenterFactory factory, Provider<RegistrationV2EmploymentTypeFragment> fragmentProvider, Provider<RegistrationFormRepository> repositoryProvider, Provider<StringResources> stringsProvider) {
        this.factory = factory;
        this.fragmentProvider = fragmentProvider;
        this.repositoryProvider = repositoryProvider;
        this.stringsProvider = stringsProvider;
    }

    public static EmploymentTypePresenterFactory create(RegistrationV2EmploymentTypePresenterFactory factory, Provider<RegistrationV2EmploymentTypeFragment> fragmentProvider, Provider<RegistrationFormRepository> repositoryProvider, Provider<StringResources> stringsProvider) {
        return new EmploymentTypePresenterFactory(factory, fragmentProvider, repositoryProvider, stringsProvider);
    }

    /**
     * Usable without building this factory. Preconditions.checkNotNullFromProvides throws a
     * NullPointerException when createPresenter returns null, so a caller never receives null.
     */
    public static RegistrationV2EmploymentTypePresenter newInstance(RegistrationV2EmploymentTypePresenterFactory factory, RegistrationV2EmploymentTypeFragment fragment, RegistrationFormRepository repository, StringResources strings) {
        return Preconditions.checkNotNullFromProvides(factory.createPresenter(fragment, repository, strings));
    }

    @Override
    public RegistrationV2EmploymentTypePresenter get() {
        // Nothing is cached here. Whether two get() calls share a fragment, repository or strings
        // instance depends only on the providers passed to the constructor.
        return newInstance(factory, fragmentProvider.get(), repositoryProvider.get(), stringsProvider.get());
    }
}
