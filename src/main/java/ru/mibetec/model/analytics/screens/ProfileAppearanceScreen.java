/*
 * Singleton analytics screen passing "profile" and "profile_appearance" to Screen, sharing its
 * first string with other profile screens.
 */
package ru.mibetec.model.analytics.screens;

public final class ProfileAppearanceScreen extends Screen {
    public static final ProfileAppearanceScreen INSTANCE = new ProfileAppearanceScreen();

    private ProfileAppearanceScreen() {
        super("profile", "profile_appearance");
    }

}
