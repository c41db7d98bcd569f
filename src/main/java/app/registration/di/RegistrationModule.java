package app.registration.di;

public final class RegistrationModule {
	/**
	 * Each call builds a new FirebaseRemoteConfigProvider.
	 */
	public final RegistrationState provideState() {
		return new FirebaseRemoteConfigProvider();
	}
}
