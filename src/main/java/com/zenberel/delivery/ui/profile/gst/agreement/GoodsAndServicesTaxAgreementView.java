/*
 * Moxy view contract for the agreement screen. The button toggles keep their latest value for
 * replay, while the error dialog fires only once.
 */
package com.zenberel.delivery.ui.profile.gst.agreement;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface GoodsAndServicesTaxAgreementView extends MvpView {

    void setAcceptButtonEnabled(boolean enabled);

    @OneExecution void showErrorDialog();

    void setRejectButtonEnabled(boolean enabled);
}
