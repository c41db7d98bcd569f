/*
 * Parameterless event available only through its static instance, since the private constructor
 * allows no other copies of it.
 */
package ru.mibetec.model.analytics.events;

public final class ProfileCourierSelfEmployedButtonTapEvent extends Event {

    public static final ProfileCourierSelfEmployedButtonTapEvent instance = new ProfileCourierSelfEmployedButtonTapEvent();

    private ProfileCourierSelfEmployedButtonTapEvent() {
        super("profile_courier_self_employed_button_tap");
    }
}
