/*
 * Dagger factory producing RequiredUpdatePresenter. get() pulls StringResources from its provider
 * and passes them to the module's createPresenter through the static provideStrings, which rejects
 * a null result.
 */
package requiredupdate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.resource.strings.StringResources;

public final class ModuleProvideFactory implements Factory<RequiredUpdatePresenter> {
    private final RequiredUpdatePresenterFactory module;

    private final Provider<StringResources> stringsProvider;

    public ModuleProvideFactory(RequiredUpdatePresenterFactory module, Provider<StringResources> stringsProvider) {
        this.module = module;
        this.stringsProvider = stringsProvider;
    }

    public static ModuleProvideFactory create(RequiredUpdatePresenterFactory module, Provider<StringResources> stringsProvider) {
        return new ModuleProvideFactory(module, stringsProvider);
    }

    /**
     * Returns the presenter built by the module, and checkNotNullFromProvides throws a
     * NullPointerException if createPresenter gives null.
     */
    public static RequiredUpdatePresenter provideStrings(RequiredUpdatePresenterFactory module, StringResources strings) {
        return Preconditions.checkNotNullFromProvides(module.createPresenter(strings));
    }

    @Override
    public RequiredUpdatePresenter get() {
        // Nothing is cached, so each call fetches the strings again and builds through
        // createPresenter anew.
        return provideStrings(module, stringsProvider.get());
    }

}
