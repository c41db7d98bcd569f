/*
 * Moxy view for the tabs screen. AddToEndSingle keeps only the latest call of each method for
 * replay to a reattached view.
 */
package com.zenberel.delivery.ui.gett.tabs;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;

@AddToEndSingle
public interface GetTaxiTabsView extends MvpView {
    void setScreenTitle(CharSequence text);

    void setActiveOrdersPageTabTitle(CharSequence text, boolean needAttention);

    void setCurrentPage(int currentPage);
}
