/*
 * Moxy view state that stands between the presenter and any attached OrdersView instances. Every
 * OrdersView method builds a command object holding its arguments and lets viewCommands record it
 * according to the command's strategy. It then forwards the call to each attached view, or stops
 * early when none is attached, so the recorded command waits for replay. After forwarding,
 * afterApply lets the strategy drop commands that must run only once. The inner command classes
 * carry the arguments needed to repeat a call later through apply.
 */
package com.zenberel.delivery.ui.orders.root;

import com.zenberel.delivery.ui.orders.OrderPage;

import java.util.List;

import migration.MigrationPopup;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class OrdersViewState extends MvpViewState<OrdersView> implements OrdersView {

    /**
     * Registered with AddToEndSingleStrategy, so a later title replaces any queued one; the string
     * passed to super is the command's tag.
     */
    public class ShowScreenTitleCommand extends ViewCommand<OrdersView> {
        public final CharSequence title;

        ShowScreenTitleCommand(CharSequence title) {
            super("showScreenTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(OrdersView mvpView) {
            mvpView.showScreenTitle(title);
        }
    }

    @Override
    public void showScreenTitle(CharSequence title) {
        OrdersViewState.ShowScreenTitleCommand command = new OrdersViewState.ShowScreenTitleCommand(title);
        // Recording happens before the view check, so a title set while no view is attached is
        // still kept and applied once a view attaches.
        viewCommands.beforeApply(command);

        // With no views the method returns before afterApply, and the command stays in the queue
        // exactly as beforeApply left it.
        if (hasNotView()) {
            return;
        }

        // Every attached view gets the same title directly; the command object is only stored
        // here, not applied.
        for (OrdersView view : views) {
            view.showScreenTitle(title);
        }

        // For AddToEndSingle the command stays queued after this, so a view that attaches later
        // sees the latest title.
        viewCommands.afterApply(command);
    }

    public class ShowVisiblePagesCommand extends ViewCommand<OrdersView> {
        /**
         * The list reference is stored as given, so if the caller mutates the list afterwards, a
         * replay shows whatever the list holds at replay time.
         */
        public final List<? extends OrderPage> pages;

        ShowVisiblePagesCommand(List<? extends OrderPage> pages) {
            super("showVisiblePages", AddToEndSingleStrategy.class);
            this.pages = pages;
        }

        @Override
        public void apply(OrdersView mvpView) {
            mvpView.showVisiblePages(pages);
        }
    }

    @Override
    public void showVisiblePages(List<? extends OrderPage> pages) {
        OrdersViewState.ShowVisiblePagesCommand command = new OrdersViewState.ShowVisiblePagesCommand(pages);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OrdersView view : views) {
            view.showVisiblePages(pages);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Both the index and the animation flag are stored, so a replayed tab change repeats the
     * original animation choice. For example, showActiveTab(1, false) then showActiveTab(3, true)
     * with no view attached leaves only the second command, and the next attached view receives
     * showActiveTab(3, true).
     */
    public class ShowActiveTabCommand extends ViewCommand<OrdersView> {
        public final int tabIndex;
        public final boolean animated;

        ShowActiveTabCommand(int tabIndex, boolean animated) {
            super("showActiveTab", AddToEndSingleStrategy.class);
            this.tabIndex = tabIndex;
            this.animated = animated;
        }

        @Override
        public void apply(OrdersView mvpView) {
            mvpView.showActiveTab(tabIndex, animated);
        }
    }

    @Override
    public void showActiveTab(int tabIndex, boolean animated) {
        OrdersViewState.ShowActiveTabCommand command = new OrdersViewState.ShowActiveTabCommand(tabIndex, animated);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OrdersView view : views) {
            view.showActiveTab(tabIndex, animated);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot command with no arguments; OneExecutionStateStrategy keeps it queued only until it
     * has been delivered.
     */
    public class ShowNotificationSettingsAlertCommand extends ViewCommand<OrdersView> {
        ShowNotificationSettingsAlertCommand() {
            super("showNotificationSettingsAlert", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OrdersView mvpView) {
            mvpView.showNotificationSettingsAlert();
        }
    }

    @Override
    public void showNotificationSettingsAlert() {
        OrdersViewState.ShowNotificationSettingsAlertCommand command = new OrdersViewState.ShowNotificationSettingsAlertCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OrdersView view : views) {
            view.showNotificationSettingsAlert();
        }

        // Here afterApply removes the alert command, so a view that reattaches later does not see
        // the alert again; if no view was attached, the early return leaves it queued for the
        // first view to arrive.
        viewCommands.afterApply(command);
    }

    /**
     * Holds the promo code config for a single delivery under OneExecutionStateStrategy.
     */
    public class ShowPromoCodePopUpCommand extends ViewCommand<OrdersView> {
        public final PromoCodePopUpConfig promoCode;

        ShowPromoCodePopUpCommand(PromoCodePopUpConfig promoCode) {
            super("showPromoCodePopUp", OneExecutionStateStrategy.class);
            this.promoCode = promoCode;
        }

        @Override
        public void apply(OrdersView mvpView) {
            mvpView.showPromoCodePopUp(promoCode);
        }
    }

    @Override
    public void showPromoCodePopUp(PromoCodePopUpConfig promoCode) {
        OrdersViewState.ShowPromoCodePopUpCommand command = new OrdersViewState.ShowPromoCodePopUpCommand(promoCode);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OrdersView view : views) {
            view.showPromoCodePopUp(promoCode);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Also one-shot: the reminder text reaches the views present at delivery and is then dropped.
     */
    public class ShowImportantReminderCommand extends ViewCommand<OrdersView> {
        public final CharSequence text;

        ShowImportantReminderCommand(CharSequence text) {
            super("showImportantReminder", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(OrdersView mvpView) {
            mvpView.showImportantReminder(text);
        }
    }

    @Override
    public void showImportantReminder(CharSequence text) {
        OrdersViewState.ShowImportantReminderCommand command = new OrdersViewState.ShowImportantReminderCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OrdersView view : views) {
            view.showImportantReminder(text);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The five flags are kept by position and forwarded in the same order, so the meaning of each
     * position is defined entirely by the implementing view.
     */
    public class RefreshActivityBarCommand extends ViewCommand<OrdersView> {
        public final boolean first;
        public final boolean second;
        public final boolean third;
        public final boolean fourth;
        public final boolean fifth;

        RefreshActivityBarCommand(boolean first, boolean second, boolean third, boolean fourth, boolean fifth) {
            super("refreshActivityBar", AddToEndSingleStrategy.class);
            this.first = first;
            this.second = second;
            this.third = third;
            this.fourth = fourth;
            this.fifth = fifth;
        }

        @Override
        public void apply(OrdersView mvpView) {
            mvpView.refreshActivityBar(first, second, third, fourth, fifth);
        }
    }

    @Override
    public void refreshActivityBar(boolean first, boolean second, boolean third, boolean fourth, boolean fifth) {
        // A new call replaces any queued activity bar command as a whole; no flag is merged with
        // the earlier call's values.
        OrdersViewState.RefreshActivityBarCommand command = new OrdersViewState.RefreshActivityBarCommand(first, second, third, fourth, fifth);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OrdersView view : views) {
            view.refreshActivityBar(first, second, third, fourth, fifth);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the last swipe setting is replayed, so toggling off and then on while detached leaves a
     * single command with enabled set to true.
     */
    public class SetSwipesEnabledCommand extends ViewCommand<OrdersView> {
        public final boolean enabled;

        SetSwipesEnabledCommand(boolean enabled) {
            super("setSwipesEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(OrdersView mvpView) {
            mvpView.setSwipesEnabled(enabled);
        }
    }

    @Override
    public void setSwipesEnabled(boolean enabled) {
        OrdersViewState.SetSwipesEnabledCommand command = new OrdersViewState.SetSwipesEnabledCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OrdersView view : views) {
            view.setSwipesEnabled(enabled);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Both ints are passed through as given; nothing here checks their range.
     */
    public class RefreshTabIndicationCommand extends ViewCommand<OrdersView> {
        public final int firstTab;
        public final int secondTab;

        RefreshTabIndicationCommand(int firstTab, int secondTab) {
            super("refreshTabIndication", AddToEndSingleStrategy.class);
            this.firstTab = firstTab;
            this.secondTab = secondTab;
        }

        @Override
        public void apply(OrdersView mvpView) {
            mvpView.refreshTabIndication(firstTab, secondTab);
        }
    }

    @Override
    public void refreshTabIndication(int firstTab, int secondTab) {
        OrdersViewState.RefreshTabIndicationCommand command = new OrdersViewState.RefreshTabIndicationCommand(firstTab, secondTab);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OrdersView view : views) {
            view.refreshTabIndication(firstTab, secondTab);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The migration popup is delivered once and is not shown again when the view is recreated and
     * reattached.
     */
    public class ShowMigrationPopupCommand extends ViewCommand<OrdersView> {
        public final MigrationPopup popup;

        ShowMigrationPopupCommand(MigrationPopup popup) {
            super("showMigrationPopup", OneExecutionStateStrategy.class);
            this.popup = popup;
        }

        @Override
        public void apply(OrdersView mvpView) {
            mvpView.showMigrationPopup(popup);
        }
    }

    @Override
    public void showMigrationPopup(MigrationPopup popup) {
        OrdersViewState.ShowMigrationPopupCommand command = new OrdersViewState.ShowMigrationPopupCommand(popup);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OrdersView view : views) {
            view.showMigrationPopup(popup);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replay keeps only the latest mode, so a reattached view restores either IDLE or EDIT,
     * whichever was set last.
     */
    public class SetToolbarModeCommand extends ViewCommand<OrdersView> {
        public final ToolbarMode mode;

        SetToolbarModeCommand(ToolbarMode mode) {
            super("setToolbarMode", AddToEndSingleStrategy.class);
            this.mode = mode;
        }

        @Override
        public void apply(OrdersView mvpView) {
            mvpView.setToolbarMode(mode);
        }
    }

    @Override
    public void setToolbarMode(ToolbarMode mode) {
        OrdersViewState.SetToolbarModeCommand command = new OrdersViewState.SetToolbarModeCommand(mode);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OrdersView view : views) {
            view.setToolbarMode(mode);
        }

        viewCommands.afterApply(command);
    }

}
