/*
 * Parameterless event available only through its static instance, since the private constructor
 * allows no other copies of it.
 */
package ru.mibetec.model.analytics.events;

public final class ReferralProgramPopupShowTappedEvent extends Event {

    public static final ReferralProgramPopupShowTappedEvent instance = new ReferralProgramPopupShowTappedEvent();

    private ReferralProgramPopupShowTappedEvent() {
        super("referral_program_popup_show_tapped");
    }
}
