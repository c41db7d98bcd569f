/*
 * Dagger Android subcomponent that injects WaitingPageFileRequisiteFragment, and its nested
 * Builder is the injector factory used to create it.
 */
package app.waitingpage2;

import com.zenberel.delivery.ui.waiting_page.resubmit.blocks.WaitingPageFileRequisiteFragment;

import dagger.android.AndroidInjector;

public interface WaitingPageFileRequisiteSubcomponent extends AndroidInjector<WaitingPageFileRequisiteFragment> {
    interface Builder extends AndroidInjector.Factory<WaitingPageFileRequisiteFragment> {}
}
