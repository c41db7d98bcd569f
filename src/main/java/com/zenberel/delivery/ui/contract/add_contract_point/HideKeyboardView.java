/*
 * Declares one command, hideKeyboard, which @OneExecution delivers once instead of replaying like
 * the class default.
 */
package com.zenberel.delivery.ui.contract.add_contract_point;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface HideKeyboardView extends MvpView {
    @OneExecution
    void hideKeyboard();
}
