/*
 * Records each call a presenter makes on the photo step view as a command object, then forwards
 * the call to every attached view. Each method wraps its arguments in a command and lets that
 * command's strategy update the stored queue through beforeApply. If no view is attached, the
 * method returns early and the command waits in the queue. Otherwise it calls each view directly
 * and then runs afterApply. A view that attaches later receives the queued commands through their
 * apply methods, in queue order.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.photo;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.mibetec.base.ui.bottom_panel.SingleChoiceLayout;
import ru.mibetec.model.courier.local.models.Photo;

public class RegistrationV2PhotoStepViewState extends MvpViewState<RegistrationV2PhotoStepView> implements RegistrationV2PhotoStepView {
    /**
     * With no view attached, this call only queues the command, and the command reaches a view
     * when one attaches and the queue is replayed.
     */
    @Override
    public void showActionButtonProgress() {
        ShowActionButtonProgressCommand showActionButtonProgressCommand = new ShowActionButtonProgressCommand();
        // beforeApply must run before the hasNotView check, because it is the step that stores the
        // command; returning early without it would lose the call for views that attach later.
        viewCommands.beforeApply(showActionButtonProgressCommand);

        if (hasNotView()) return;

        for (RegistrationV2PhotoStepView view : views)
            view.showActionButtonProgress();

        // afterApply runs only when the views were called directly. Under the add-to-end-single
        // strategy it leaves the command queued, so the next attaching view still gets it.
        viewCommands.afterApply(showActionButtonProgressCommand);
    }

    /**
     * Gallery selection is one-shot: while no view is attached it stays queued and runs once on
     * the next attach. Once a view has run it, afterApply removes it, so a reattaching view does
     * not open the gallery again.
     */
    @Override
    public void selectImageFromGallery() {
        SelectImageFromGalleryCommand selectImageFromGalleryCommand = new SelectImageFromGalleryCommand();
        viewCommands.beforeApply(selectImageFromGalleryCommand);

        if (hasNotView()) return;

        for (RegistrationV2PhotoStepView view : views)
            view.selectImageFromGallery();

        viewCommands.afterApply(selectImageFromGalleryCommand);
    }

    @Override
    public void setActionButtonTitle(String actionButtonTitle) {
        // Calling this twice, first with "Next" and then with "Send", leaves only the "Send"
        // command queued. beforeApply removes the earlier command of the same class before it adds
        // the new one.
        SetActionButtonTitleCommand setActionButtonTitleCommand = new SetActionButtonTitleCommand(actionButtonTitle);
        viewCommands.beforeApply(setActionButtonTitleCommand);

        if (hasNotView()) return;

        for (RegistrationV2PhotoStepView view : views)
            view.setActionButtonTitle(actionButtonTitle);

        viewCommands.afterApply(setActionButtonTitleCommand);
    }

    /**
     * Show and hide are separate command classes, so both can sit in the queue at once. Calling
     * show and then hide queues Show, Hide, and replay leaves the button hidden. Calling show
     * again removes the old Show and appends a new one, giving Hide, Show, so the last call wins.
     */
    @Override
    public void hideRetakeButton() {
        HideRetakeButtonCommand hideRetakeButtonCommand = new HideRetakeButtonCommand();
        viewCommands.beforeApply(hideRetakeButtonCommand);

        if (hasNotView()) return;

        for (RegistrationV2PhotoStepView view : views)
            view.hideRetakeButton();

        viewCommands.afterApply(hideRetakeButtonCommand);
    }

    @Override
    public void hideActionButtonProgress() {
        // Hiding progress does not remove a queued show-progress command; this command is appended
        // after it, so replay applies show and then hide, in the order they were called.
        HideActionButtonProgressCommand hideActionButtonProgressCommand = new HideActionButtonProgressCommand();
        viewCommands.beforeApply(hideActionButtonProgressCommand);

        if (hasNotView()) return;

        for (RegistrationV2PhotoStepView view : views)
            view.hideActionButtonProgress();

        viewCommands.afterApply(hideActionButtonProgressCommand);
    }

    /**
     * A one-shot call like the gallery and camera calls: with no view attached the dialog waits in
     * the queue, appears once on the next attach, and is then dropped.
     */
    @Override
    public void showImageSourceDialog(String dialogTitle, List<SingleChoiceLayout.SingleChoiceItem> sources) {
        ShowImageSourceDialogCommand showImageSourceDialogCommand = new ShowImageSourceDialogCommand(dialogTitle, sources);
        viewCommands.beforeApply(showImageSourceDialogCommand);

        if (hasNotView()) return;

        for (RegistrationV2PhotoStepView view : views)
            view.showImageSourceDialog(dialogTitle, sources);

        viewCommands.afterApply(showImageSourceDialogCommand);
    }

    /**
     * Only the latest description stays queued, so a view attaching after several calls is given
     * just the last text.
     */
    @Override
    public void setPhotoDescription(String photoDescription) {
        SetPhotoDescriptionCommand setPhotoDescriptionCommand = new SetPhotoDescriptionCommand(photoDescription);
        viewCommands.beforeApply(setPhotoDescriptionCommand);

        if (hasNotView()) return;

        for (RegistrationV2PhotoStepView view : views)
            view.setPhotoDescription(photoDescription);

        viewCommands.afterApply(setPhotoDescriptionCommand);
    }

    /**
     * The layout id is stored as given and handed to each view unchanged; as with the other
     * setters, only the newest value survives in the queue.
     */
    @Override
    public void setExplanationLayout(int explanationLayout) {
        SetExplanationLayoutCommand setExplanationLayoutCommand = new SetExplanationLayoutCommand(explanationLayout);
        viewCommands.beforeApply(setExplanationLayoutCommand);

        if (hasNotView()) return;

        for (RegistrationV2PhotoStepView view : views)
            view.setExplanationLayout(explanationLayout);

        viewCommands.afterApply(setExplanationLayoutCommand);
    }

    @Override
    public void showRetakeButton() {
        ShowRetakeButtonCommand showRetakeButtonCommand = new ShowRetakeButtonCommand();
        viewCommands.beforeApply(showRetakeButtonCommand);

        if (hasNotView()) return;

        for (RegistrationV2PhotoStepView view : views)
            view.showRetakeButton();

        viewCommands.afterApply(showRetakeButtonCommand);
    }

    /**
     * The photo type is captured in the command, so a deferred run asks the view for the same type
     * the presenter requested.
     */
    @Override
    public void takePhoto(Photo.Type photoType) {
        TakePhotoCommand takePhotoCommand = new TakePhotoCommand(photoType);
        viewCommands.beforeApply(takePhotoCommand);

        if (hasNotView()) return;

        for (RegistrationV2PhotoStepView view : views)
            view.takePhoto(photoType);

        // Reached only when a view was called directly; for this one-shot command, afterApply then
        // removes it from the queue.
        viewCommands.afterApply(takePhotoCommand);
    }

    /**
     * The step, screen and retake texts follow the same pattern, and each keeps at most one queued
     * command per method.
     */
    @Override
    public void setStepTitle(String stepTitle) {
        SetStepTitleCommand setStepTitleCommand = new SetStepTitleCommand(stepTitle);
        viewCommands.beforeApply(setStepTitleCommand);

        if (hasNotView()) return;

        for (RegistrationV2PhotoStepView view : views)
            view.setStepTitle(stepTitle);

        viewCommands.afterApply(setStepTitleCommand);
    }

    @Override
    public void setRetakeDescription(String retakeDescription) {
        SetRetakeDescriptionCommand setRetakeDescriptionCommand = new SetRetakeDescriptionCommand(retakeDescription);
        viewCommands.beforeApply(setRetakeDescriptionCommand);

        if (hasNotView()) return;

        for (RegistrationV2PhotoStepView view : views)
            view.setRetakeDescription(retakeDescription);

        viewCommands.afterApply(setRetakeDescriptionCommand);
    }

    @Override
    public void setRetakeButtonTitle(String retakeButtonTitle) {
        SetRetakeButtonTitleCommand setRetakeButtonTitleCommand = new SetRetakeButtonTitleCommand(retakeButtonTitle);
        viewCommands.beforeApply(setRetakeButtonTitleCommand);

        if (hasNotView()) return;

        for (RegistrationV2PhotoStepView view : views)
            view.setRetakeButtonTitle(retakeButtonTitle);

        viewCommands.afterApply(setRetakeButtonTitleCommand);
    }

    @Override
    public void setScreenTitle(String screenTitle) {
        SetScreenTitleCommand setScreenTitleCommand = new SetScreenTitleCommand(screenTitle);
        viewCommands.beforeApply(setScreenTitleCommand);

        if (hasNotView()) return;

        for (RegistrationV2PhotoStepView view : views)
            view.setScreenTitle(screenTitle);

        viewCommands.afterApply(setScreenTitleCommand);
    }

    /**
     * Each command class passes a tag and a strategy class to ViewCommand, and its apply method
     * repeats the recorded call on one view. The strategy given here matches the annotation on the
     * interface method: add-to-end-single by default, and one-execution for gallery, camera and
     * source dialog.
     */
    public class ShowActionButtonProgressCommand extends ViewCommand<RegistrationV2PhotoStepView> {
        ShowActionButtonProgressCommand() {
            super("showActionButtonProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RegistrationV2PhotoStepView mvpView) {
            mvpView.showActionButtonProgress();
        }
    }

    public class SelectImageFromGalleryCommand extends ViewCommand<RegistrationV2PhotoStepView> {
        SelectImageFromGalleryCommand() {
            // OneExecutionStateStrategy makes this command run a single time and then leave the
            // queue.
            super("selectImageFromGallery", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationV2PhotoStepView mvpView) {
            mvpView.selectImageFromGallery();
        }
    }

    public class SetActionButtonTitleCommand extends ViewCommand<RegistrationV2PhotoStepView> {
        /**
         * The argument is kept in a public final field so that apply can repeat the exact call on
         * a view that attaches later.
         */
        public final String actionButtonTitle;

        SetActionButtonTitleCommand(String actionButtonTitle) {
            super("setActionButtonTitle", AddToEndSingleStrategy.class);
            this.actionButtonTitle = actionButtonTitle;
        }

        @Override
        public void apply(RegistrationV2PhotoStepView mvpView) {
            mvpView.setActionButtonTitle(actionButtonTitle);
        }
    }

    public class HideRetakeButtonCommand extends ViewCommand<RegistrationV2PhotoStepView> {
        HideRetakeButtonCommand() {
            super("hideRetakeButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RegistrationV2PhotoStepView mvpView) {
            mvpView.hideRetakeButton();
        }
    }

    public class HideActionButtonProgressCommand extends ViewCommand<RegistrationV2PhotoStepView> {
        HideActionButtonProgressCommand() {
            super("hideActionButtonProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RegistrationV2PhotoStepView mvpView) {
            mvpView.hideActionButtonProgress();
        }
    }

    public class ShowImageSourceDialogCommand extends ViewCommand<RegistrationV2PhotoStepView> {
        public final String dialogTitle;
        /**
         * The dialog title and the list of choices are both held until apply passes them to the
         * view.
         */
        public final List<SingleChoiceLayout.SingleChoiceItem> sources;

        ShowImageSourceDialogCommand(String dialogTitle, List<SingleChoiceLayout.SingleChoiceItem> sources) {
            super("showImageSourceDialog", OneExecutionStateStrategy.class);
            this.dialogTitle = dialogTitle;
            this.sources = sources;
        }

        @Override
        public void apply(RegistrationV2PhotoStepView mvpView) {
            mvpView.showImageSourceDialog(dialogTitle, sources);
        }
    }

    public class SetPhotoDescriptionCommand extends ViewCommand<RegistrationV2PhotoStepView> {
        public final String photoDescription;

        SetPhotoDescriptionCommand(String photoDescription) {
            super("setPhotoDescription", AddToEndSingleStrategy.class);
            this.photoDescription = photoDescription;
        }

        @Override
        public void apply(RegistrationV2PhotoStepView mvpView) {
            mvpView.setPhotoDescription(photoDescription);
        }
    }

    public class SetExplanationLayoutCommand extends ViewCommand<RegistrationV2PhotoStepView> {
        /**
         * A plain int field, so the layout id passes through replay unchanged.
         */
        public final int explanationLayout;

        SetExplanationLayoutCommand(int explanationLayout) {
            super("setExplanationLayout", AddToEndSingleStrategy.class);
            this.explanationLayout = explanationLayout;
        }

        @Override
        public void apply(RegistrationV2PhotoStepView mvpView) {
            mvpView.setExplanationLayout(explanationLayout);
        }
    }

    public class ShowRetakeButtonCommand extends ViewCommand<RegistrationV2PhotoStepView> {
        ShowRetakeButtonCommand() {
            super("showRetakeButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RegistrationV2PhotoStepView mvpView) {
            mvpView.showRetakeButton();
        }
    }

    public class TakePhotoCommand extends ViewCommand<RegistrationV2PhotoStepView> {
        /**
         * Held so a replay after reattach requests the same photo type.
         */
        public final Photo.Type photoType;

        TakePhotoCommand(Photo.Type photoType) {
            // One-shot, so a view that reattaches after the camera call has run does not start it
            // a second time.
            super("takePhoto", OneExecutionStateStrategy.class);
            this.photoType = photoType;
        }

        @Override
        public void apply(RegistrationV2PhotoStepView mvpView) {
            mvpView.takePhoto(photoType);
        }
    }

    public class SetStepTitleCommand extends ViewCommand<RegistrationV2PhotoStepView> {
        public final String stepTitle;

        SetStepTitleCommand(String stepTitle) {
            super("setStepTitle", AddToEndSingleStrategy.class);
            this.stepTitle = stepTitle;
        }

        @Override
        public void apply(RegistrationV2PhotoStepView mvpView) {
            mvpView.setStepTitle(stepTitle);
        }
    }

    public class SetRetakeDescriptionCommand extends ViewCommand<RegistrationV2PhotoStepView> {
        public final String retakeDescription;

        SetRetakeDescriptionCommand(String retakeDescription) {
            super("setRetakeDescription", AddToEndSingleStrategy.class);
            this.retakeDescription = retakeDescription;
        }

        @Override
        public void apply(RegistrationV2PhotoStepView mvpView) {
            mvpView.setRetakeDescription(retakeDescription);
        }
    }

    public class SetRetakeButtonTitleCommand extends ViewCommand<RegistrationV2PhotoStepView> {
        public final String retakeButtonTitle;

        SetRetakeButtonTitleCommand(String retakeButtonTitle) {
            super("setRetakeButtonTitle", AddToEndSingleStrategy.class);
            this.retakeButtonTitle = retakeButtonTitle;
        }

        @Override
        public void apply(RegistrationV2PhotoStepView mvpView) {
            mvpView.setRetakeButtonTitle(retakeButtonTitle);
        }
    }

    public class SetScreenTitleCommand extends ViewCommand<RegistrationV2PhotoStepView> {
        public final String screenTitle;

        SetScreenTitleCommand(String screenTitle) {
            // Tagged with the method name like the other commands; replay calls setScreenTitle
            // with the stored text.
            super("setScreenTitle", AddToEndSingleStrategy.class);
            this.screenTitle = screenTitle;
        }

        @Override
        public void apply(RegistrationV2PhotoStepView mvpView) {
            mvpView.setScreenTitle(screenTitle);
        }
    }
}
