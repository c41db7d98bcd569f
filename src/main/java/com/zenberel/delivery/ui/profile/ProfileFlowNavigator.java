package com.zenberel.delivery.ui.profile;

import java.util.List;

import com.github.terrakok.cicerone.Screen;

/**
 * Opens one ProfileScreen or several screens by slug, and each call returns a
 * Screen.
 */
public interface ProfileFlowNavigator {
    Screen openScreen(ProfileScreen screen);
    Screen openScreens(List<String> slugs);
}
