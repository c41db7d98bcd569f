/*
 * Dagger factory that delegates to SessionModule.provideSession, so each get call yields a new
 * OneTimePasswordPushHandler.
 */
package app.push.otp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_Factory implements Factory<OneTimePasswordPushHandler> {
	private final SessionModule module;

	public SessionModule_Factory(SessionModule module) {
		this.module = module;
	}

	public static SessionModule_Factory create(SessionModule module) {
		return new SessionModule_Factory(module);
	}

	/**
	 * Throws NullPointerException if provideSession returns null.
	 */
	public static OneTimePasswordPushHandler proxyProvideSession(SessionModule instance) {
		return Preconditions.checkNotNullFromProvides(instance.provideSession());
	}

	@Override
	public OneTimePasswordPushHandler get() {
		return proxyProvideSession(module);
	}
}
