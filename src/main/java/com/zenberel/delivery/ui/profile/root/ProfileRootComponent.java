package com.zenberel.delivery.ui.profile.root;

import com.github.terrakok.cicerone.Screen;

/**
 * Exposes three Screen instances, one per getter, to the profile root.
 */
public interface ProfileRootComponent {
    Screen getStatusRouter();
    Screen getScreenRouter();
    Screen getSettingsRouter();
}
