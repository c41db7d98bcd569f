/*
 * Dagger Android subcomponent that injects RegistrationApprovedFragment, and its nested Builder is
 * the factory that creates it.
 */
package app.waitingpage2;

import app.registration.approved.RegistrationApprovedFragment;

import dagger.android.AndroidInjector;

public interface RegistrationApprovedFragmentSubcomponent extends AndroidInjector<RegistrationApprovedFragment> {
    interface Builder extends AndroidInjector.Factory<RegistrationApprovedFragment> {}
}
