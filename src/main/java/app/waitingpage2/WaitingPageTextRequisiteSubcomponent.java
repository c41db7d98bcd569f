/*
 * Dagger Android subcomponent that injects WaitingPageTextRequisiteFragment, and its nested
 * Builder is the injector factory used to create it.
 */
package app.waitingpage2;

import com.zenberel.delivery.ui.waiting_page.resubmit.blocks.WaitingPageTextRequisiteFragment;

import dagger.android.AndroidInjector;

public interface WaitingPageTextRequisiteSubcomponent extends AndroidInjector<WaitingPageTextRequisiteFragment> {
    interface Builder extends AndroidInjector.Factory<WaitingPageTextRequisiteFragment> {}
}
