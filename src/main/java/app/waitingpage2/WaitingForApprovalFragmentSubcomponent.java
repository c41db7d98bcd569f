/*
 * Dagger Android injector for WaitingForApprovalFragment, whose instances come from the nested
 * Builder, an injector factory.
 */
package app.waitingpage2;

import app.waitingpage3.WaitingForApprovalFragment;

import dagger.android.AndroidInjector;

public interface WaitingForApprovalFragmentSubcomponent extends AndroidInjector<WaitingForApprovalFragment> {
    interface Builder extends AndroidInjector.Factory<WaitingForApprovalFragment> {}
}
