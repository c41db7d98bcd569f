/*
 * Dagger Android injector for WaitingPageActivity, whose instances come from the nested Builder,
 * an injector factory.
 */
package app.waitingpage2;

import com.zenberel.delivery.ui.waiting_page.WaitingPageActivity;

import dagger.android.AndroidInjector;

public interface WaitingPageActivitySubcomponent extends AndroidInjector<WaitingPageActivity> {
    interface Builder extends AndroidInjector.Factory<WaitingPageActivity> {}
}
