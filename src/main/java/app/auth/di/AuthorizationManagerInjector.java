/*
 * Assigns the given AuthorizationManager to the manager field of a ScheduledWorkFragment.
 */
package app.auth.di;

import com.zenberel.delivery.model.AuthorizationManager;

public final class AuthorizationManagerInjector {
	public static void injectAuthorizationManager(ScheduledWorkFragment fragment, AuthorizationManager instance) {
		fragment.manager = instance;
	}
}
