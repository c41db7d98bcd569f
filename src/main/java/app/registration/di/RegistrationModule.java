/*
 * Module whose provideAbTestingProvider returns a new FirebaseRemoteConfigProvider on each call.
 */
package app.registration.di;

public final class RegistrationModule {
	public final AbTestingProvider provideAbTestingProvider() {
		return new FirebaseRemoteConfigProvider();
	}
}
