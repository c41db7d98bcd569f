/*
 * Declares the profile root view's commands for Moxy. The class-level @AddToEndSingle keeps only
 * the latest call of each method for replay, while focusSettingsSection is delivered once.
 */
package com.zenberel.delivery.ui.profile.root;

import com.zenberel.delivery.ui.profile.ProfileScreen;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface ProfileRootView extends MvpView {
    @OneExecution
    void focusSettingsSection(String sectionId);

    void setScreenTitle(CharSequence title);

    void setActiveScreen(int screen);

    void setRefreshIndicatorVisible(boolean visible);

    void setProfileScreens(List<? extends ProfileScreen> screens);
}
