/*
 * Declares the commands the edit order presenter sends to its screen, with a Moxy replay strategy
 * on each. By default only the latest call of a method is kept for views that attach later, while
 * the dialogs are delivered once.
 */
package ru.mibetec.ui.edit_order;

import java.util.List;
import java.util.Set;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

import ru.mibetec.base.model.network.error.ApiErrorCode;
import ru.mibetec.base.ui.adapter.AdapterItem;

@AddToEndSingle
public interface EditOrderView extends MvpView {
    void showViewItems(List<? extends AdapterItem> items);

    @OneExecution
    void showEditSuccessDialog();

    @OneExecution
    void showOrderModifiedWarning();

    /**
     * Shares its tag with showSubmitProgress, so a later call of either one replaces the earlier,
     * and only the newest progress state is replayed.
     */
    @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "submitProgress")
    void hideSubmitProgress();

    void setScreenTitle(String title);

    @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "submitProgress")
    void showSubmitProgress();

    void setSaveButtonVisible(boolean isVisible);

    @OneExecution
    void showPaymentChangeDialog(String message);

    @OneExecution
    void showEditErrorDialog(Set<? extends ApiErrorCode> errorCodes);

    @OneExecution
    void showDeleteConfirmation(String message);
}
