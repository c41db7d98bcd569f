/*
 * Commands a boolean registration field accepts: its label text, its checked state and whether it
 * is required.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.bool;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;

@AddToEndSingle
public interface RegistrationV2BoolFieldView extends MvpView {
    void setRequired(boolean required);

    void setText(String text);

    void setChecked(boolean checked);
}
