/*
 * Builds RegistrationV2GstComplianceFieldPresenter instances for Dagger. It draws a fragment, the
 * registration form repository and string resources from their providers and hands them to
 * createPresenter on a held RegistrationV2GstComplianceFieldPresenterFactory. Instances come from
 * create or the constructor, and each get() call builds through the static newInstance, which
 * refuses a null presenter.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.gst_compliance;

import com.zenberel.delivery.model.registration.form.RegistrationFormRepository;
import ru.mibetec.base.resource.strings.StringResources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GstComplianceFieldPresenterFactory implements Factory<RegistrationV2GstComplianceFieldPresenter> {

    /**
     * Stored directly, so it is fixed for the lifetime of this factory. Only the other three
     * dependencies are resolved per call.
     */
    private final RegistrationV2GstComplianceFieldPresenterFactory factory;
    private final Provider<RegistrationV2GstComplianceFieldFragment> fragmentProvider;
    private final Provider<RegistrationFormRepository> repositoryProvider;
    private final Provider<StringResources> stringsProvider;

    public GstComplianceFieldPresenterFactory(RegistrationV2GstComplianceFieldPresenterFactory factory, Provider<RegistrationV2GstComplianceFieldFragment> fragmentProvider, Provider<RegistrationFormRepository> repositoryProvider, Provider<StringResources> stringsProvider) {
        this.factory = factory;
        this.fragmentProvider = fragmentProvider;
        this.repositoryProvider = repositoryProvider;
        this.stringsProvider = stringsProvider;
    }

    public static GstComplianceFieldPresenterFactory create(RegistrationV2GstComplianceFieldPresenterFactory factory, Provider<RegistrationV2GstComplianceFieldFragment> fragmentProvider, Provider<RegistrationFormRepository> repositoryProvider, Provider<StringResources> stringsProvider) {
        return new GstComplianceFieldPresenterFactory(factory, fragmentProvider, repositoryProvider, stringsProvider);
    }

    /**
     * Throws a NullPointerException from checkNotNullFromProvides if createPresenter returns null.
     * It is callable on its own with already-resolved dependencies.
     */
    public static RegistrationV2GstComplianceFieldPresenter newInstance(RegistrationV2GstComplianceFieldPresenterFactory factory, RegistrationV2GstComplianceFieldFragment fragment, RegistrationFormRepository repository, StringResources strings) {
        return Preconditions.checkNotNullFromProvides(factory.createPresenter(fragment, repository, strings));
    }

    @Override
    public RegistrationV2GstComplianceFieldPresenter get() {
        // All three providers are queried on each call in argument order: fragment, repository,
        // strings. A failure in any of them stops the presenter from being built.
        return newInstance(factory, fragmentProvider.get(), repositoryProvider.get(), stringsProvider.get());
    }
}
