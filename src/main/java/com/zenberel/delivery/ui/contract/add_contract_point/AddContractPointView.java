/*
 * Declares the commands a presenter sends to the add-contract-point screen: show/hide pairs, text
 * setters and opening the camera. The class-level @AddToEndSingle keeps only the latest call of
 * each method for replay.
 */
package com.zenberel.delivery.ui.contract.add_contract_point;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface AddContractPointView extends MvpView {
    void hideProgressBar();

    void setErrorMessage(String message);

    void hideErrorContainer();

    void showPointAddedContainer();

    void setCancelButtonTitle(String title);

    void showConfirmationContainer();

    void hidePointAddedGreatImage();

    void setPointAddedWarning(String warning);

    void setCloseWithErrorButtonTitle(String title);

    void showErrorContainer();

    void hideConfirmationContainer();

    void hidePointAddedContainer();

    void setPointAddedTitle(String title);

    void setConfirmButtonTitle(String title);

    void setConfirmationTitle(String title);

    void setConfirmationMessage(String message);

    /**
     * Overrides the class default, so a reattached view does not reopen the camera.
     */
    @OneExecution
    void openCamera();

    void showProgressBar();

    void showPointAddedGreatImage();
}
