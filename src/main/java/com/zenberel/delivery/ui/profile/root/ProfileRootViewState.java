/*
 * Records each ProfileRootView call as a Moxy command and forwards it to every attached view, so a
 * view that attaches later can be brought up to date by replaying the stored commands. Every
 * method follows the same order: build the command, register it with viewCommands.beforeApply,
 * stop if no view is attached, call each view, then call afterApply. Each command class keeps its
 * argument in a public final field and calls the same view method again in apply. The strategy
 * named in each command's constructor decides what stays queued.
 */
package com.zenberel.delivery.ui.profile.root;

import com.zenberel.delivery.ui.profile.ProfileScreen;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ProfileRootViewState extends MvpViewState<ProfileRootView> implements ProfileRootView {
    @Override
    public void focusSettingsSection(String sectionId) {
        FocusSettingsSectionCommand command = new FocusSettingsSectionCommand(sectionId);
        // beforeApply runs before the view check, so the command is queued even with no view
        // attached and can be replayed later. Moving it below the return would lose calls made
        // while detached.
        this.viewCommands.beforeApply(command);
        // With no attached view, the method returns here and afterApply is skipped, which leaves
        // the command queued for the next view that attaches.
        if (this.hasNotView()) return;

        // Every attached view receives the call, not just the first one.
        for (ProfileRootView view : this.views) {
            view.focusSettingsSection(sectionId);
        }

        // afterApply lets the strategy decide whether the delivered command stays queued.
        // OneExecutionStateStrategy drops it here, so it is not replayed.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void setScreenTitle(CharSequence title) {
        SetScreenTitleCommand command = new SetScreenTitleCommand(title);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) return;

        for (ProfileRootView view : this.views) {
            view.setScreenTitle(title);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void setActiveScreen(int screen) {
        SetActiveScreenCommand command = new SetActiveScreenCommand(screen);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) return;

        for (ProfileRootView view : this.views) {
            view.setActiveScreen(screen);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void setRefreshIndicatorVisible(boolean visible) {
        SetRefreshIndicatorVisibleCommand command = new SetRefreshIndicatorVisibleCommand(visible);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) return;

        for (ProfileRootView view : this.views) {
            view.setRefreshIndicatorVisible(visible);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void setProfileScreens(List<? extends ProfileScreen> screens) {
        SetProfileScreensCommand command = new SetProfileScreensCommand(screens);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) return;

        for (ProfileRootView view : this.views) {
            view.setProfileScreens(screens);
        }

        this.viewCommands.afterApply(command);
    }

    public class FocusSettingsSectionCommand extends ViewCommand<ProfileRootView> {
        public final String sectionId;

        FocusSettingsSectionCommand(String sectionId) {
            // With OneExecutionStateStrategy, a focus request is removed once delivered and is not
            // repeated when a view reattaches. If no view is attached, it waits and runs once on
            // attach.
            super("focusSettingsSection", OneExecutionStateStrategy.class);
            this.sectionId = sectionId;
        }

        @Override
        public void apply(ProfileRootView mvpView) {
            mvpView.focusSettingsSection(this.sectionId);
        }
    }

    public class SetScreenTitleCommand extends ViewCommand<ProfileRootView> {
        public final CharSequence title;

        SetScreenTitleCommand(CharSequence title) {
            // AddToEndSingleStrategy uses this name to remove earlier queued commands of the same
            // name. Two setScreenTitle calls leave only the second title queued.
            super( "setScreenTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(ProfileRootView mvpView) {
            mvpView.setScreenTitle(this.title);
        }
    }

    public class SetActiveScreenCommand extends ViewCommand<ProfileRootView> {
        public final int screen;

        SetActiveScreenCommand(int screen) {
            // Example: setActiveScreen(2) followed by setActiveScreen(0) with no view attached
            // leaves a single command, and a view attaching later receives only 0.
            super( "setActiveScreen", AddToEndSingleStrategy.class);
            this.screen = screen;
        }

        @Override
        public void apply(ProfileRootView mvpView) {
            mvpView.setActiveScreen(this.screen);
        }
    }

    public class SetRefreshIndicatorVisibleCommand extends ViewCommand<ProfileRootView> {
        public final boolean visible;

        SetRefreshIndicatorVisibleCommand(boolean visible) {
            super( "setRefreshIndicatorVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(ProfileRootView mvpView) {
            mvpView.setRefreshIndicatorVisible(this.visible);
        }
    }

    public class SetProfileScreensCommand extends ViewCommand<ProfileRootView> {
        public final List<? extends ProfileScreen> screens;

        SetProfileScreensCommand(List<? extends ProfileScreen> screens) {
            super( "setProfileScreens", AddToEndSingleStrategy.class);
            // The list is kept by reference. If the caller mutates it after the call, a later
            // replay shows the mutated contents.
            this.screens = screens;
        }

        @Override
        public void apply(ProfileRootView mvpView) {
            mvpView.setProfileScreens(this.screens);
        }
    }
}
