/*
 * Moxy view state for the tax form screen that stands between the presenter and any attached
 * views. Every view method follows the same three steps: it wraps the argument in a command and
 * queues it with beforeApply, forwards the call to each attached view, and then reports it with
 * afterApply. If no view is attached, the method stops after queuing. The strategy set in each
 * command's constructor decides what is replayed when a view attaches. Commands keep their
 * arguments in public final fields so the queue can apply them later.
 */
package com.zenberel.delivery.ui.profile.gst.form;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.mibetec.base.ui.adapter.AdapterItem;

public class GoodsAndServicesTaxFormViewState extends MvpViewState<GoodsAndServicesTaxFormView> implements GoodsAndServicesTaxFormView {

    @Override
    public void setScreenTitle(CharSequence title) {
        // The title arrives as a CharSequence, so the command keeps it as given and passes it
        // unchanged to each view.
        SetScreenTitleCommand command = new SetScreenTitleCommand(title);
        // AddToEndSingleStrategy removes an earlier queued setScreenTitle command first, so after
        // titles A then B only B is left for replay.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (GoodsAndServicesTaxFormView view : views) {
            view.setScreenTitle(title);
        }

        viewCommands.afterApply(command);
    }

    public class SetScreenTitleCommand extends ViewCommand<GoodsAndServicesTaxFormView> {
        public final CharSequence title;

        SetScreenTitleCommand(CharSequence title) {
            // The first argument is the command's tag; the second is the strategy class the queue
            // uses for it.
            super("setScreenTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(GoodsAndServicesTaxFormView view) {
            view.setScreenTitle(title);
        }
    }
    @Override
    public void setListVisibility(boolean visible) {
        SetListVisibilityCommand command = new SetListVisibilityCommand(visible);
        // Visibility toggles replace one another in the queue: after false, true, false, only the
        // last false would reach a view that attaches later.
        viewCommands.beforeApply(command);

        // For AddToEndSingle commands, afterApply also keeps them queued, so a view that was
        // already present and one that attaches later end in the same state.
        if (hasNotView()) return;

        for (GoodsAndServicesTaxFormView view : views) {
            view.setListVisibility(visible);
        }

        viewCommands.afterApply(command);
    }

    public class SetListVisibilityCommand extends ViewCommand<GoodsAndServicesTaxFormView> {
        public final boolean visible;

        SetListVisibilityCommand(boolean visible) {
            super("setListVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(GoodsAndServicesTaxFormView view) {
            view.setListVisibility(visible);
        }
    }
    @Override
    public void setFormItems(List<? extends AdapterItem> items) {
        // An empty list is queued like any other and replaces a previous non-empty one, so a late
        // view sees an empty form.
        SetFormItemsCommand command = new SetFormItemsCommand(items);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (GoodsAndServicesTaxFormView view : views) {
            view.setFormItems(items);
        }

        viewCommands.afterApply(command);
    }

    public class SetFormItemsCommand extends ViewCommand<GoodsAndServicesTaxFormView> {
        public final List<? extends AdapterItem> items;

        SetFormItemsCommand(List<? extends AdapterItem> items) {
            super("setFormItems", AddToEndSingleStrategy.class);
            // The list reference is stored without a copy, so later changes to that list also
            // change what a replay delivers.
            this.items = items;
        }

        @Override
        public void apply(GoodsAndServicesTaxFormView view) {
            view.setFormItems(items);
        }
    }
    @Override
    public void setProgressVisibility(boolean visible) {
        // Progress state is replayed too, so a view attaching mid-load still shows the indicator
        // until a false call replaces it.
        SetProgressVisibilityCommand command = new SetProgressVisibilityCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (GoodsAndServicesTaxFormView view : views) {
            view.setProgressVisibility(visible);
        }

        viewCommands.afterApply(command);
    }

    public class SetProgressVisibilityCommand extends ViewCommand<GoodsAndServicesTaxFormView> {
        public final boolean visible;

        SetProgressVisibilityCommand(boolean visible) {
            super("setProgressVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(GoodsAndServicesTaxFormView view) {
            view.setProgressVisibility(visible);
        }
    }
    @Override
    public void showAlertDialog(String message) {
        // If no view is attached, the alert waits in the queue and is shown once when a view
        // attaches.
        ShowAlertDialogCommand command = new ShowAlertDialogCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (GoodsAndServicesTaxFormView view : views) {
            view.showAlertDialog(message);
        }

        // For OneExecution commands, afterApply removes the command, so a view attaching
        // afterwards does not see this alert again.
        viewCommands.afterApply(command);
    }

    public class ShowAlertDialogCommand extends ViewCommand<GoodsAndServicesTaxFormView> {
        public final String message;

        ShowAlertDialogCommand(String message) {
            // This strategy appends without removing, so two alerts raised while no view is
            // attached are both shown, in order, on attach.
            super("showAlertDialog", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(GoodsAndServicesTaxFormView view) {
            view.showAlertDialog(message);
        }
    }
    @Override
    public void showSavedSuccessfullyMessage(String message) {
        ShowSavedSuccessfullyMessageCommand command = new ShowSavedSuccessfullyMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (GoodsAndServicesTaxFormView view : views) {
            view.showSavedSuccessfullyMessage(message);
        }

        viewCommands.afterApply(command);
    }

    public class ShowSavedSuccessfullyMessageCommand extends ViewCommand<GoodsAndServicesTaxFormView> {
        public final String message;

        ShowSavedSuccessfullyMessageCommand(String message) {
            super("showSavedSuccessfullyMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(GoodsAndServicesTaxFormView view) {
            view.showSavedSuccessfullyMessage(message);
        }
    }
    @Override
    public void setFailureVisibility(boolean visible) {
        // Failure visibility and failure message are separate commands, and each is kept at its
        // own newest value.
        SetFailureVisibilityCommand command = new SetFailureVisibilityCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (GoodsAndServicesTaxFormView view : views) {
            view.setFailureVisibility(visible);
        }

        viewCommands.afterApply(command);
    }

    public class SetFailureVisibilityCommand extends ViewCommand<GoodsAndServicesTaxFormView> {
        public final boolean visible;

        SetFailureVisibilityCommand(boolean visible) {
            super("setFailureVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(GoodsAndServicesTaxFormView view) {
            view.setFailureVisibility(visible);
        }
    }
    @Override
    public void setFailureMessage(CharSequence message) {
        // A new message set while the failure block is hidden still replaces the queued message,
        // so showing the block later uses the latest text.
        SetFailureMessageCommand command = new SetFailureMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (GoodsAndServicesTaxFormView view : views) {
            view.setFailureMessage(message);
        }

        viewCommands.afterApply(command);
    }

    public class SetFailureMessageCommand extends ViewCommand<GoodsAndServicesTaxFormView> {
        public final CharSequence message;

        SetFailureMessageCommand(CharSequence message) {
            super("setFailureMessage", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(GoodsAndServicesTaxFormView view) {
            view.setFailureMessage(message);
        }
    }
    @Override
    public void showUnsavedWarning(String message) {
        // Queued and shown once, like the other one-shot messages, so repeated calls made without
        // a view produce repeated warnings on attach.
        ShowUnsavedWarningCommand command = new ShowUnsavedWarningCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (GoodsAndServicesTaxFormView view : views) {
            view.showUnsavedWarning(message);
        }

        viewCommands.afterApply(command);
    }

    public class ShowUnsavedWarningCommand extends ViewCommand<GoodsAndServicesTaxFormView> {
        public final String message;

        ShowUnsavedWarningCommand(String message) {
            super("showUnsavedWarning", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(GoodsAndServicesTaxFormView view) {
            view.showUnsavedWarning(message);
        }
    }
    @Override
    public void showFileSelector(UploadableFileSpec file) {
        // The file spec is held by reference and handed to each attached view's selector.
        ShowFileSelectorCommand command = new ShowFileSelectorCommand(file);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (GoodsAndServicesTaxFormView view : views) {
            view.showFileSelector(file);
        }

        viewCommands.afterApply(command);
    }

    public class ShowFileSelectorCommand extends ViewCommand<GoodsAndServicesTaxFormView> {
        public final UploadableFileSpec file;

        ShowFileSelectorCommand(UploadableFileSpec file) {
            // OneExecution here means a reattached view does not reopen the selector after it was
            // already shown.
            super("showFileSelector", OneExecutionStateStrategy.class);
            this.file = file;
        }

        @Override
        public void apply(GoodsAndServicesTaxFormView view) {
            // Replay passes the same UploadableFileSpec object that the presenter gave to
            // showFileSelector.
            view.showFileSelector(file);
        }
    }
}
