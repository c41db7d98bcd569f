/*
 * Module whose provideSession returns a new OneTimePasswordPushHandler on every call.
 */
package app.push.otp;

public final class SessionModule {
	public final OneTimePasswordPushHandler provideSession() {
		return new OneTimePasswordPushHandler();
	}
}
