/*
 * Dagger Android injector for RegistrationFailedFragment, whose instances come from the nested
 * Builder, an injector factory.
 */
package app.waitingpage2;

import app.ui.registration.RegistrationFailedFragment;

import dagger.android.AndroidInjector;

public interface RegistrationFailedFragmentSubcomponent extends AndroidInjector<RegistrationFailedFragment> {
    interface Builder extends AndroidInjector.Factory<RegistrationFailedFragment> {}
}
