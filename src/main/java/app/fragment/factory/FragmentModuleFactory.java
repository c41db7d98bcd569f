/*
 * Dagger factory that yields a cicerone Router by asking a PresenterProvider for the router of a
 * given fragment. get resolves the fragment from its provider on every call and hands both to the
 * static provideRouter, which fails with NullPointerException if the module returns null.
 */
package app.fragment.factory;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.github.terrakok.cicerone.Router;

import javax.inject.Provider;

public final class FragmentModuleFactory<F extends Fragment> implements Factory<Router> {
  private final PresenterProvider<F> moduleProvider;

  private final Provider<F> fragmentProvider;

  public FragmentModuleFactory(
      PresenterProvider<F> moduleProvider, Provider<F> fragmentProvider) {
    this.moduleProvider = moduleProvider;
    this.fragmentProvider = fragmentProvider;
  }

  public static <F extends Fragment> FragmentModuleFactory<F> create(
      PresenterProvider<F> moduleProvider, Provider<F> fragmentProvider) {
    return new FragmentModuleFactory<>(moduleProvider, fragmentProvider);
  }

  public static <F extends Fragment> Router provideRouter(PresenterProvider<F> instance,
      F fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideRouter(fragment));
  }

  @Override
  public Router get() {
    // The fragment is fetched here at call time, not held from construction.
    return provideRouter(moduleProvider, fragmentProvider.get());
  }
}
