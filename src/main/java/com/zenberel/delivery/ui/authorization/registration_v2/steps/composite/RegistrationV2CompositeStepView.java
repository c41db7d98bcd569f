/*
 * Commands a composite registration step screen accepts: screen and step titles, the action
 * button's label and progress indicator, and a list of form blocks that can be shown or hidden by
 * id.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite;

import app.registration.fields.FormBlock;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;

@AddToEndSingle
public interface RegistrationV2CompositeStepView extends MvpView {
    void showActionButtonProgress();

    void setStepTitle(String stepTitle);

    void initBlocks(List<? extends FormBlock> blocks);

    void setScreenTitle(String screenTitle);

    void setActionButtonTitle(String actionButtonTitle);

    void hideBlock(int blockId);

    void showBlock(int blockId);

    void hideActionButtonProgress();
}
