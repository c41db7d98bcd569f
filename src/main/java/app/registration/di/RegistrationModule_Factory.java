/*
 * Dagger factory that delegates to RegistrationModule.provideAbTestingProvider, so each get call
 * returns a new AbTestingProvider.
 */
package app.registration.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegistrationModule_Factory implements Factory<AbTestingProvider> {
	private final RegistrationModule module;

	public RegistrationModule_Factory(RegistrationModule module) {
		this.module = module;
	}

	/**
	 * A null from the module method is rejected with a NullPointerException by
	 * checkNotNullFromProvides.
	 */
	public static AbTestingProvider proxyProvideAbTestingProvider(RegistrationModule instance) {
		return Preconditions.checkNotNullFromProvides(instance.provideAbTestingProvider());
	}

	public static RegistrationModule_Factory create(RegistrationModule module) {
		return new RegistrationModule_Factory(module);
	}

	@Override
	public AbTestingProvider get() {
		return proxyProvideAbTestingProvider(module);
	}
}
