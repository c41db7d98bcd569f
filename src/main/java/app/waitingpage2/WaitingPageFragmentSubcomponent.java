/*
 * Dagger Android injector for WaitingPageFragment, created through the nested Builder factory.
 */
package app.waitingpage2;

import dagger.android.AndroidInjector;

public interface WaitingPageFragmentSubcomponent extends AndroidInjector<WaitingPageFragment> {
    interface Builder extends AndroidInjector.Factory<WaitingPageFragment> {}
}
