/*
 * Builds RegistrationV2FieldDescriptionPresenter instances for Dagger. Each get() pulls a
 * fragment, the registration form repository and string resources from their providers. It passes
 * them through newInstance to createPresenter on a single held
 * RegistrationV2FieldDescriptionPresenterFactory. A null presenter is turned into an exception
 * rather than returned.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.field_description;

import com.zenberel.delivery.model.registration.form.RegistrationFormRepository;
import ru.mibetec.base.resource.strings.StringResources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FieldDescriptionPresenterFactory implements Factory<RegistrationV2FieldDescriptionPresenter> {

    /**
     * A direct reference, not a Provider, so all presenters built by this factory come from the
     * same createPresenter receiver.
     */
    private final RegistrationV2FieldDescriptionPresenterFactory factory;
    private final Provider<RegistrationV2FieldDescriptionFragment> fragmentProvider;
    private final Provider<RegistrationFormRepository> repositoryProvider;
    private final Provider<StringResources> stringsProvider;

    public FieldDescriptionPresenterFactory(RegistrationV2FieldDescriptionPresenterFactory factory, Provider<RegistrationV2FieldDescriptionFragment> fragmentProvider, Provider<RegistrationFormRepository> repositoryProvider, Provider<StringResources> stringsProvider) {
        this.factory = factory;
        this.fragmentProvider = fragmentProvider;
        this.repositoryProvider = repositoryProvider;
        this.stringsProvider = stringsProvider;
    }

    public static FieldDescriptionPresenterFactory create(RegistrationV2FieldDescriptionPresenterFactory factory, Provider<RegistrationV2FieldDescriptionFragment> fragmentProvider, Provider<RegistrationFormRepository> repositoryProvider, Provider<StringResources> stringsProvider) {
        return new FieldDescriptionPresenterFactory(factory, fragmentProvider, repositoryProvider, stringsProvider);
    }

    /**
     * Static so it can be called without a provider-backed instance. checkNotNullFromProvides
     * throws a NullPointerException if createPresenter yields null.
     */
    public static RegistrationV2FieldDescriptionPresenter newInstance(RegistrationV2FieldDescriptionPresenterFactory factory, RegistrationV2FieldDescriptionFragment fragment, RegistrationFormRepository repository, StringResources strings) {
        return Preconditions.checkNotNullFromProvides(factory.createPresenter(fragment, repository, strings));
    }

    @Override
    public RegistrationV2FieldDescriptionPresenter get() {
        // Providers are read on every call and nothing is stored. Whether presenters share a
        // fragment or repository depends on how those providers are scoped.
        return newInstance(factory, fragmentProvider.get(), repositoryProvider.get(), stringsProvider.get());
    }
}
