/*
 * Dagger Android subcomponent that injects WaitingPagePhotoRequisiteFragment, and its nested
 * Builder is the injector factory used to create it.
 */
package app.waitingpage2;

import com.zenberel.delivery.ui.waiting_page.resubmit.blocks.WaitingPagePhotoRequisiteFragment;

import dagger.android.AndroidInjector;

public interface WaitingPagePhotoRequisiteSubcomponent extends AndroidInjector<WaitingPagePhotoRequisiteFragment> {
    interface Builder extends AndroidInjector.Factory<WaitingPagePhotoRequisiteFragment> {}
}
