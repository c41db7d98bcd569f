/*
 * Dagger Android injector for BannedFragment, created through its nested Builder factory.
 */
package app.waitingpage2;

import dagger.android.AndroidInjector;

import ui.banned.BannedFragment;

public interface BannedFragmentSubcomponent extends AndroidInjector<BannedFragment> {
    interface Builder extends AndroidInjector.Factory<BannedFragment> {}
}
