/*
 * Parameterless event kept as one shared instance, because its constructor is private to the
 * class.
 */
package ru.mibetec.model.analytics.events;

public final class ReferralProgramPopupShownEvent extends Event {

    public static final ReferralProgramPopupShownEvent instance = new ReferralProgramPopupShownEvent();

    private ReferralProgramPopupShownEvent() {
        super("referral_program_popup_shown");
    }
}
