/*
 * Singleton analytics screen passing "profile" and "profile_self_employed" to Screen; the private
 * constructor leaves INSTANCE as the only instance.
 */
package ru.mibetec.model.analytics.screens;

public final class ProfileSelfEmployedScreen extends Screen {
    public static final ProfileSelfEmployedScreen INSTANCE = new ProfileSelfEmployedScreen();

    private ProfileSelfEmployedScreen() {
        super("profile", "profile_self_employed");
    }

}
