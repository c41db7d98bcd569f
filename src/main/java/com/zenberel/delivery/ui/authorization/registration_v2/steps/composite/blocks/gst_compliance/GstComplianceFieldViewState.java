/*
 * Moxy view state for GstComplianceFieldView. Each of the three setters wraps its argument in a
 * command, queues it through viewCommands, and then calls the same method on every attached view.
 * The commands carry distinct tags, so the queue can hold at most one of each kind. A view
 * attaching later receives only the latest required flag, text and checked state.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.gst_compliance;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class GstComplianceFieldViewState extends MvpViewState<GstComplianceFieldView> implements GstComplianceFieldView {

    @Override
    public void setRequired(boolean required) {
        GstComplianceFieldViewState.SetRequiredCommand command = new GstComplianceFieldViewState.SetRequiredCommand(required);
        // Queuing happens before the attached-view check, so calls made while no view is present
        // are kept for replay rather than lost.
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }
        // Every attached view gets the call, not just one. Forwarding to live views is not
        // deduplicated: a view attached across two calls sees both.
        Iterator<GstComplianceFieldView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            GstComplianceFieldView item = iterator.next();
            item.setRequired(required);
        }

        // Runs only after live views were updated. The early return above skips it when none are
        // attached.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void setText(String text) {
        GstComplianceFieldViewState.SetTextCommand command = new GstComplianceFieldViewState.SetTextCommand(text);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }
        Iterator<GstComplianceFieldView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            GstComplianceFieldView item = iterator.next();
            item.setText(text);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void setChecked(boolean checked) {
        GstComplianceFieldViewState.SetCheckedCommand command = new GstComplianceFieldViewState.SetCheckedCommand(checked);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }
        Iterator<GstComplianceFieldView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            GstComplianceFieldView item = iterator.next();
            item.setChecked(checked);
        }

        this.viewCommands.afterApply(command);
    }

    public class SetRequiredCommand extends ViewCommand<GstComplianceFieldView> {

        public final boolean required;

        SetRequiredCommand(boolean required) {
            // Each command class uses its own tag, so a queued setRequired is not dropped by a
            // later setText or setChecked. Only a newer setRequired replaces it.
            super("setRequired", AddToEndSingleStrategy.class);
            this.required = required;
        }

        @Override
        public void apply(GstComplianceFieldView view) {
            view.setRequired(required);
        }
    }

    public class SetTextCommand extends ViewCommand<GstComplianceFieldView> {

        public final String text;

        SetTextCommand(String text) {
            // Holds the text reference as passed, including null, and passes it back unchanged on
            // replay.
            super("setText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(GstComplianceFieldView view) {
            view.setText(text);
        }
    }

    public class SetCheckedCommand extends ViewCommand<GstComplianceFieldView> {

        public final boolean checked;

        SetCheckedCommand(boolean checked) {
            // Example: with no view attached, setChecked(true) followed by setChecked(false)
            // leaves one setChecked command holding false. A view attaching afterwards gets
            // setChecked(false) only.
            super("setChecked", AddToEndSingleStrategy.class);
            this.checked = checked;
        }

        @Override
        public void apply(GstComplianceFieldView view) {
            view.setChecked(checked);
        }
    }
}
