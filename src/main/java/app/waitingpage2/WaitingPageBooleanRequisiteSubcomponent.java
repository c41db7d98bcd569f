/*
 * Dagger Android subcomponent that injects WaitingPageBooleanRequisiteFragment, and its nested
 * Builder is the injector factory used to create it.
 */
package app.waitingpage2;

import com.zenberel.delivery.ui.waiting_page.resubmit.blocks.WaitingPageBooleanRequisiteFragment;

import dagger.android.AndroidInjector;

public interface WaitingPageBooleanRequisiteSubcomponent extends AndroidInjector<WaitingPageBooleanRequisiteFragment> {
    interface Builder extends AndroidInjector.Factory<WaitingPageBooleanRequisiteFragment> {}
}
