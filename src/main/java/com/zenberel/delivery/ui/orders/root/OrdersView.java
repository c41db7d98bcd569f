/*
 * Moxy view contract for the orders root screen; each call is recorded by OrdersViewState and then
 * replayed or delivered once, according to its strategy.
 */
package com.zenberel.delivery.ui.orders.root;

import com.zenberel.delivery.ui.orders.OrderPage;

import java.util.List;

import migration.MigrationPopup;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * Methods without their own annotation use AddToEndSingle, which keeps only the latest call of
 * each kind for replay.
 */
@AddToEndSingle
public interface OrdersView extends MvpView {

    void showScreenTitle(CharSequence title);

    void showVisiblePages(List<? extends OrderPage> pages);

    // Shows the tab without animation by default
    default void showActiveTab(int tabIndex) {
        // Only the two-argument form is recorded by OrdersViewState, so a one-argument call is
        // stored and replayed with animated set to false.
        showActiveTab(tabIndex, false);
    }

    void showActiveTab(int tabIndex, boolean animated);

    /**
     * OneExecution calls are delivered once and are not replayed on reattach.
     */
    @OneExecution
    void showNotificationSettingsAlert();

    @OneExecution
    void showPromoCodePopUp(PromoCodePopUpConfig promoCode);

    @OneExecution
    void showImportantReminder(CharSequence text);

    void refreshActivityBar(boolean first, boolean second, boolean third, boolean fourth, boolean fifth);

    void setSwipesEnabled(boolean enabled);

    void refreshTabIndication(int firstTab, int secondTab);

    @OneExecution
    void showMigrationPopup(MigrationPopup popup);

    void setToolbarMode(ToolbarMode mode);

}
