/*
 * Sets the waitingPageProvider field of a WaitingPageRequisiteFragment to the given
 * WaitingPageProvider. Despite its name, injectPresenter assigns only that field and creates no
 * presenter.
 */
package com.zenberel.delivery.ui.waiting_page.resubmit.blocks;

import app.waitingpage.WaitingPageProvider;

import com.zenberel.delivery.model.user.requisites.structure.Requisite;

public final class WaitingPageRequisiteFragmentInjector<T extends Requisite> {
    public static <T extends Requisite> void injectPresenter(WaitingPageRequisiteFragment<T> waitingPageRequisiteFragment, WaitingPageProvider waitingPageProvider) {
        waitingPageRequisiteFragment.waitingPageProvider = waitingPageProvider;
    }
}
