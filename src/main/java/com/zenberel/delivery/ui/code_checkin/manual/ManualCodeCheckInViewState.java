/*
 * Buffers every ManualCodeCheckInView call as a command object, so a presenter can drive the
 * screen whether or not a view is attached. Each interface method wraps its arguments in a nested
 * command and hands it to the inherited viewCommands queue through beforeApply. It then forwards
 * the call to each attached view and finally calls afterApply. Every command except the error
 * command uses AddToEndSingleStrategy, so the queue keeps the latest command of each kind for
 * replay when a view attaches again. ShowErrorCommand uses OneExecutionStateStrategy, so an error
 * is delivered once. The tags and strategies here must stay in step with the annotations on
 * ManualCodeCheckInView.
 */
package com.zenberel.delivery.ui.code_checkin.manual;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ManualCodeCheckInViewState extends MvpViewState<ManualCodeCheckInView> implements ManualCodeCheckInView {

    /**
     * Every method below follows this pattern. The command is queued before the view check, so a
     * call made while no view is attached is still replayed later. The loop then reaches every
     * attached view, not just one.
     */
    @Override
    public void hideSubmitButton() {
        HideSubmitButtonCommand hideSubmitButtonCommand = new HideSubmitButtonCommand();
        // beforeApply applies the strategy first: it removes any earlier HideSubmitButtonCommand
        // from the queue and appends this one at the end.
        viewCommands.beforeApply(hideSubmitButtonCommand);

        // With no view attached, the method returns here and skips afterApply. The command stays
        // queued, and a view that attaches later receives it from the queue.
        if (hasNotView()) {
            return;
        }

        // views is the inherited collection of attached views. Each view gets the call directly,
        // not through the command object.
        for (ManualCodeCheckInView view : views) {
            view.hideSubmitButton();
        }

        // afterApply lets the strategy act after delivery. Under AddToEndSingleStrategy the
        // command stays queued, so a view that attaches later still receives it.
        viewCommands.afterApply(hideSubmitButtonCommand);
    }

    @Override
    public void setResendButtonTitle(String title) {
        // The title is captured in the command, so a replay uses the value from the latest call.
        // For example, setting A and then B leaves only the B command queued.
        SetResendButtonTitleCommand setResendButtonTitleCommand = new SetResendButtonTitleCommand(title);
        viewCommands.beforeApply(setResendButtonTitleCommand);

        if (hasNotView()) {
            return;
        }

        for (ManualCodeCheckInView view : views) {
            view.setResendButtonTitle(title);
        }

        viewCommands.afterApply(setResendButtonTitleCommand);
    }

    /**
     * Show and hide are separate command classes, so both can sit in the queue, and their order
     * decides what a replay produces. For example, hide, show, hide leaves [show, hide]: the first
     * hide is removed when the second arrives. A reattached view therefore ends with the button
     * hidden.
     */
    @Override
    public void showSubmitButton() {
        ShowSubmitButtonCommand showSubmitButtonCommand = new ShowSubmitButtonCommand();
        viewCommands.beforeApply(showSubmitButtonCommand);

        if (hasNotView()) {
            return;
        }

        for (ManualCodeCheckInView view : views) {
            view.showSubmitButton();
        }

        viewCommands.afterApply(showSubmitButtonCommand);
    }

    @Override
    public void hideResendTimeout() {
        HideResendTimeoutCommand hideResendTimeoutCommand = new HideResendTimeoutCommand();
        viewCommands.beforeApply(hideResendTimeoutCommand);

        if (hasNotView()) {
            return;
        }

        for (ManualCodeCheckInView view : views) {
            view.hideResendTimeout();
        }

        viewCommands.afterApply(hideResendTimeoutCommand);
    }

    @Override
    public void setResendTimeoutMessage(String message) {
        // The message is stored in the command, so a later view gets the most recent timeout text,
        // not every intermediate one.
        SetResendTimeoutMessageCommand setResendTimeoutMessageCommand = new SetResendTimeoutMessageCommand(message);
        viewCommands.beforeApply(setResendTimeoutMessageCommand);

        if (hasNotView()) {
            return;
        }

        for (ManualCodeCheckInView view : views) {
            view.setResendTimeoutMessage(message);
        }

        viewCommands.afterApply(setResendTimeoutMessageCommand);
    }

    /**
     * Paired with hideResendTimeout in the same way as the submit button: whichever of the two was
     * queued last is replayed last and decides visibility.
     */
    @Override
    public void showResendTimeout() {
        ShowResendTimeoutCommand showResendTimeoutCommand = new ShowResendTimeoutCommand();
        viewCommands.beforeApply(showResendTimeoutCommand);

        if (hasNotView()) {
            return;
        }

        for (ManualCodeCheckInView view : views) {
            view.showResendTimeout();
        }

        viewCommands.afterApply(showResendTimeoutCommand);
    }

    @Override
    public void hideResendButton() {
        HideResendButtonCommand hideResendButtonCommand = new HideResendButtonCommand();
        viewCommands.beforeApply(hideResendButtonCommand);

        if (hasNotView()) {
            return;
        }

        for (ManualCodeCheckInView view : views) {
            view.hideResendButton();
        }

        viewCommands.afterApply(hideResendButtonCommand);
    }

    /**
     * Paired with hideResendButton; the later of the two queued commands wins on replay.
     */
    @Override
    public void showResendButton() {
        ShowResendButtonCommand showResendButtonCommand = new ShowResendButtonCommand();
        viewCommands.beforeApply(showResendButtonCommand);

        if (hasNotView()) {
            return;
        }

        for (ManualCodeCheckInView view : views) {
            view.showResendButton();
        }

        viewCommands.afterApply(showResendButtonCommand);
    }

    @Override
    public void hideResendProgress() {
        HideResendProgressCommand hideResendProgressCommand = new HideResendProgressCommand();
        viewCommands.beforeApply(hideResendProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (ManualCodeCheckInView view : views) {
            view.hideResendProgress();
        }

        viewCommands.afterApply(hideResendProgressCommand);
    }

    /**
     * exit is queued under AddToEndSingleStrategy like the others, so it stays in the queue and is
     * replayed to a view that attaches later.
     */
    @Override
    public void exit() {
        ExitCommand exitCommand = new ExitCommand();
        viewCommands.beforeApply(exitCommand);

        if (hasNotView()) {
            return;
        }

        for (ManualCodeCheckInView view : views) {
            view.exit();
        }

        viewCommands.afterApply(exitCommand);
    }

    @Override
    public void hideSubmitProgress() {
        HideSubmitProgressCommand hideSubmitProgressCommand = new HideSubmitProgressCommand();
        viewCommands.beforeApply(hideSubmitProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (ManualCodeCheckInView view : views) {
            view.hideSubmitProgress();
        }

        viewCommands.afterApply(hideSubmitProgressCommand);
    }

    @Override
    public void setTitle(String title) {
        SetTitleCommand setTitleCommand = new SetTitleCommand(title);
        viewCommands.beforeApply(setTitleCommand);

        if (hasNotView()) {
            return;
        }

        for (ManualCodeCheckInView view : views) {
            view.setTitle(title);
        }

        viewCommands.afterApply(setTitleCommand);
    }

    /**
     * Unlike the other methods, the queued ShowErrorCommand is removed by afterApply once
     * delivered. If no view is attached, it waits in the queue and is shown once on the next
     * attach.
     */
    @Override
    public void showError(String error) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(error);
        // OneExecutionStateStrategy only appends and does not replace earlier commands, so two
        // errors raised while no view is attached are both queued and both shown.
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (ManualCodeCheckInView view : views) {
            view.showError(error);
        }

        viewCommands.afterApply(showErrorCommand);
    }

    /**
     * Paired with hideResendProgress; the later queued command decides whether a reattached view
     * shows resend progress.
     */
    @Override
    public void showResendProgress() {
        ShowResendProgressCommand showResendProgressCommand = new ShowResendProgressCommand();
        viewCommands.beforeApply(showResendProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (ManualCodeCheckInView view : views) {
            view.showResendProgress();
        }

        viewCommands.afterApply(showResendProgressCommand);
    }

    @Override
    public void setSubmitButtonTitle(String title) {
        SetSubmitButtonTitleCommand setSubmitButtonTitleCommand = new SetSubmitButtonTitleCommand(title);
        viewCommands.beforeApply(setSubmitButtonTitleCommand);

        if (hasNotView()) {
            return;
        }

        for (ManualCodeCheckInView view : views) {
            view.setSubmitButtonTitle(title);
        }

        viewCommands.afterApply(setSubmitButtonTitleCommand);
    }

    @Override
    public void setDescription(String description) {
        SetDescriptionCommand setDescriptionCommand = new SetDescriptionCommand(description);
        viewCommands.beforeApply(setDescriptionCommand);

        if (hasNotView()) {
            return;
        }

        for (ManualCodeCheckInView view : views) {
            view.setDescription(description);
        }

        viewCommands.afterApply(setDescriptionCommand);
    }

    @Override
    public void setCode(String code) {
        // The code string is captured per call, and only the latest SetCodeCommand survives in the
        // queue.
        SetCodeCommand setCodeCommand = new SetCodeCommand(code);
        viewCommands.beforeApply(setCodeCommand);

        if (hasNotView()) {
            return;
        }

        for (ManualCodeCheckInView view : views) {
            view.setCode(code);
        }

        viewCommands.afterApply(setCodeCommand);
    }

    @Override
    public void showSubmitProgress() {
        ShowSubmitProgressCommand showSubmitProgressCommand = new ShowSubmitProgressCommand();
        viewCommands.beforeApply(showSubmitProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (ManualCodeCheckInView view : views) {
            view.showSubmitProgress();
        }

        viewCommands.afterApply(showSubmitProgressCommand);
    }

    /**
     * Each nested command stores its call's arguments and replays the call in apply(). The tag
     * passed to super names the interface method, and the strategy class tells the queue how to
     * treat the command. These are inner classes, so each instance also references this view
     * state.
     */
    public class HideSubmitButtonCommand extends ViewCommand<ManualCodeCheckInView> {
        HideSubmitButtonCommand() {
            super("hideSubmitButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ManualCodeCheckInView mvpView) {
            mvpView.hideSubmitButton();
        }
    }

    public class SetResendButtonTitleCommand extends ViewCommand<ManualCodeCheckInView> {
        /**
         * Final, so the value queued with the command is the one replayed.
         */
        public final String title;

        SetResendButtonTitleCommand(String title) {
            super("setResendButtonTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(ManualCodeCheckInView mvpView) {
            mvpView.setResendButtonTitle(title);
        }
    }

    public class ShowSubmitButtonCommand extends ViewCommand<ManualCodeCheckInView> {
        ShowSubmitButtonCommand() {
            super("showSubmitButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ManualCodeCheckInView mvpView) {
            mvpView.showSubmitButton();
        }
    }

    public class HideResendTimeoutCommand extends ViewCommand<ManualCodeCheckInView> {
        HideResendTimeoutCommand() {
            super("hideResendTimeout", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ManualCodeCheckInView mvpView) {
            mvpView.hideResendTimeout();
        }
    }

    public class SetResendTimeoutMessageCommand extends ViewCommand<ManualCodeCheckInView> {
        public final String message;

        SetResendTimeoutMessageCommand(String message) {
            super("setResendTimeoutMessage", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ManualCodeCheckInView mvpView) {
            mvpView.setResendTimeoutMessage(message);
        }
    }

    public class ShowResendTimeoutCommand extends ViewCommand<ManualCodeCheckInView> {
        ShowResendTimeoutCommand() {
            super("showResendTimeout", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ManualCodeCheckInView mvpView) {
            mvpView.showResendTimeout();
        }
    }

    public class HideResendButtonCommand extends ViewCommand<ManualCodeCheckInView> {
        HideResendButtonCommand() {
            super("hideResendButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ManualCodeCheckInView mvpView) {
            mvpView.hideResendButton();
        }
    }

    public class ShowResendButtonCommand extends ViewCommand<ManualCodeCheckInView> {
        ShowResendButtonCommand() {
            super("showResendButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ManualCodeCheckInView mvpView) {
            mvpView.showResendButton();
        }
    }

    public class HideResendProgressCommand extends ViewCommand<ManualCodeCheckInView> {
        HideResendProgressCommand() {
            super("hideResendProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ManualCodeCheckInView mvpView) {
            mvpView.hideResendProgress();
        }
    }

    public class ExitCommand extends ViewCommand<ManualCodeCheckInView> {
        ExitCommand() {
            // Same strategy as the screen-state commands, which is why exit is replayed on
            // reattach instead of being dropped after delivery.
            super("exit", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ManualCodeCheckInView mvpView) {
            mvpView.exit();
        }
    }

    public class HideSubmitProgressCommand extends ViewCommand<ManualCodeCheckInView> {
        HideSubmitProgressCommand() {
            super("hideSubmitProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ManualCodeCheckInView mvpView) {
            mvpView.hideSubmitProgress();
        }
    }

    public class SetTitleCommand extends ViewCommand<ManualCodeCheckInView> {
        public final String title;

        SetTitleCommand(String title) {
            super("setTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(ManualCodeCheckInView mvpView) {
            mvpView.setTitle(title);
        }
    }

    public class ShowErrorCommand extends ViewCommand<ManualCodeCheckInView> {
        public final String error;

        ShowErrorCommand(String error) {
            // OneExecutionStateStrategy matches the @OneExecution annotation on showError in the
            // view interface; every other command here uses AddToEndSingleStrategy.
            super("showError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(ManualCodeCheckInView mvpView) {
            mvpView.showError(error);
        }
    }

    public class ShowResendProgressCommand extends ViewCommand<ManualCodeCheckInView> {
        ShowResendProgressCommand() {
            super("showResendProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ManualCodeCheckInView mvpView) {
            mvpView.showResendProgress();
        }
    }

    public class SetSubmitButtonTitleCommand extends ViewCommand<ManualCodeCheckInView> {
        public final String title;

        SetSubmitButtonTitleCommand(String title) {
            super("setSubmitButtonTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(ManualCodeCheckInView mvpView) {
            mvpView.setSubmitButtonTitle(title);
        }
    }

    public class SetDescriptionCommand extends ViewCommand<ManualCodeCheckInView> {
        /**
         * Holds the description passed to the view method; a replay applies this exact value.
         */
        public final String description;

        SetDescriptionCommand(String description) {
            super("setDescription", AddToEndSingleStrategy.class);
            this.description = description;
        }

        @Override
        public void apply(ManualCodeCheckInView mvpView) {
            mvpView.setDescription(description);
        }
    }

    public class SetCodeCommand extends ViewCommand<ManualCodeCheckInView> {
        /**
         * Holds the code text; a replay puts the last queued code back into a reattached view.
         */
        public final String code;

        SetCodeCommand(String code) {
            super("setCode", AddToEndSingleStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(ManualCodeCheckInView mvpView) {
            mvpView.setCode(code);
        }
    }

    /**
     * Paired with HideSubmitProgressCommand; whichever was queued last is replayed last and so
     * decides the submit progress state a reattached view shows.
     */
    public class ShowSubmitProgressCommand extends ViewCommand<ManualCodeCheckInView> {
        ShowSubmitProgressCommand() {
            super("showSubmitProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ManualCodeCheckInView mvpView) {
            mvpView.showSubmitProgress();
        }
    }

}
