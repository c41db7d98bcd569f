/*
 * Moxy view for the withdrawal screen. The type-level @AddToEndSingle keeps only the latest
 * setCurrentAmount for replay. Progress, notice and description each pair a show with a hide or
 * clear under one tag, so the later call of a pair replaces the earlier one in the queue. The two
 * messages are @OneExecution and are not replayed once shown.
 */
package com.zenberel.delivery.ui.withdrawal;

import java.math.BigDecimal;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface WithdrawView extends MvpView {
    @OneExecution
    void showFailureMessage(String message);

    @StateStrategyType(tag = "notice", value = AddToEndSingleTagStrategy.class)
    void clearNotice();

    @StateStrategyType(tag = "description", value = AddToEndSingleTagStrategy.class)
    void showDescription(CharSequence description);

    void setCurrentAmount(BigDecimal currentAmount);

    @StateStrategyType(tag = "progress", value = AddToEndSingleTagStrategy.class)
    void showProgress();

    @StateStrategyType(tag = "notice", value = AddToEndSingleTagStrategy.class)
    void showNotice(CharSequence noticeText);

    @OneExecution
    void showSuccessMessage(String message);

    @StateStrategyType(tag = "description", value = AddToEndSingleTagStrategy.class)
    void clearDescription();

    @StateStrategyType(tag = "progress", value = AddToEndSingleTagStrategy.class)
    void hideProgress();
}
