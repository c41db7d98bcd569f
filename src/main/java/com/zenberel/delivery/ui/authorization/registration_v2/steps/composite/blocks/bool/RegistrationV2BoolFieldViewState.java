/*
 * Records each call from the boolean field's presenter as a command, queues it through the
 * AddToEndSingleStrategy and forwards it to every attached view. A view attached later gets the
 * queued commands replayed via their apply methods. Each method builds its command and calls
 * beforeApply, stops if no view is attached, and otherwise calls each view and then afterApply.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.bool;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class RegistrationV2BoolFieldViewState extends MvpViewState<RegistrationV2BoolFieldView> implements RegistrationV2BoolFieldView {
    /**
     * Queued before the no-view check, so a value set while detached still reaches the next
     * attached view; setRequired(true) then setRequired(false) leaves only false queued.
     */
    @Override
    public void setRequired(boolean required) {
        SetRequiredCommand setRequiredCommand = new SetRequiredCommand(required);
        viewCommands.beforeApply(setRequiredCommand);

        if (hasNotView()) {
            return;
        }

        for (RegistrationV2BoolFieldView mView : this.views) {
            mView.setRequired(required);
        }

        viewCommands.afterApply(setRequiredCommand);
    }

    @Override
    public void setText(String text) {
        SetTextCommand setTextCommand = new SetTextCommand(text);
        viewCommands.beforeApply(setTextCommand);

        if (hasNotView()) {
            return;
        }

        for (RegistrationV2BoolFieldView mView : this.views) {
            mView.setText(text);
        }

        viewCommands.afterApply(setTextCommand);
    }

    /**
     * setChecked values are queued separately from setText and setRequired, so the latest of each
     * of the three is replayed, in the order they were last set.
     */
    @Override
    public void setChecked(boolean checked) {
        SetCheckedCommand setCheckedCommand = new SetCheckedCommand(checked);
        viewCommands.beforeApply(setCheckedCommand);

        if (hasNotView()) {
            return;
        }

        for (RegistrationV2BoolFieldView mView : this.views) {
            mView.setChecked(checked);
        }

        viewCommands.afterApply(setCheckedCommand);
    }

    /**
     * The tag string given to super marks the command kind the strategy deduplicates on.
     */
    public class SetRequiredCommand extends ViewCommand<RegistrationV2BoolFieldView> {
        public final boolean required;

        SetRequiredCommand(boolean required) {
            super("setRequired", AddToEndSingleStrategy.class);
            this.required = required;
        }

        @Override
        public void apply(RegistrationV2BoolFieldView mView) {
            mView.setRequired(required);
        }
    }

    public class SetTextCommand extends ViewCommand<RegistrationV2BoolFieldView> {
        public final String text;

        SetTextCommand(String text) {
            super("setText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(RegistrationV2BoolFieldView mView) {
            mView.setText(text);
        }
    }

    public class SetCheckedCommand extends ViewCommand<RegistrationV2BoolFieldView> {
        public final boolean checked;

        SetCheckedCommand(boolean checked) {
            super("setChecked", AddToEndSingleStrategy.class);
            this.checked = checked;
        }

        @Override
        public void apply(RegistrationV2BoolFieldView mView) {
            mView.setChecked(checked);
        }
    }
}
