/*
 * Dagger Android subcomponent that injects ResubmitRequisitesFragment, and its nested Builder is
 * the factory that creates it.
 */
package app.waitingpage2;

import com.zenberel.delivery.ui.waiting_page.resubmit.ResubmitRequisitesFragment;

import dagger.android.AndroidInjector;

public interface ResubmitRequisitesSubcomponent extends AndroidInjector<ResubmitRequisitesFragment> {
    interface Builder extends AndroidInjector.Factory<ResubmitRequisitesFragment> {}
}
