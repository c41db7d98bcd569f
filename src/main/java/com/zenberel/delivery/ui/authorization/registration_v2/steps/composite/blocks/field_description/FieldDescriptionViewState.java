/*
 * Records each setText call as a SetTextCommand and forwards the text to every attached
 * FieldDescriptionView. Under AddToEndSingleStrategy only the latest text is kept for replay to
 * views that attach later.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.field_description;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class FieldDescriptionViewState extends MvpViewState<FieldDescriptionView> implements FieldDescriptionView {
    @Override
    public void setText(String text) {
        FieldDescriptionViewState.SetTextCommand command = new FieldDescriptionViewState.SetTextCommand(text);
        // Queued first, so text set while no view is attached still reaches the next view to
        // attach.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<FieldDescriptionView> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            FieldDescriptionView item = iterator.next();
            item.setText(text);
        }

        this.viewCommands.afterApply(command);
    }

    public class SetTextCommand extends ViewCommand<FieldDescriptionView> {

        public final String text;

        SetTextCommand(String text) {
            // The tag "setText" is what AddToEndSingleStrategy matches on to drop the previously
            // queued setText command.
            super("setText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(FieldDescriptionView view) {
            view.setText(text);
        }
    }
}
