package com.zenberel.delivery.ui.profile;

import java.util.List;

import l5.AddressSelectionScreen;

/**
 * Opens one ProfileScreen or several screens by slug, and each call returns an
 * AddressSelectionScreen.
 */
public interface ProfileFlowNavigator {
    AddressSelectionScreen openScreen(ProfileScreen screen);
    AddressSelectionScreen openScreens(List<String> slugs);
}
