/*
 * Parameterless event available only through its static instance, since the private constructor
 * allows no other copies of it.
 */
package ru.mibetec.model.analytics.events;

public final class ReferralProgramPopupCloseTappedEvent extends Event {

    public static final ReferralProgramPopupCloseTappedEvent instance = new ReferralProgramPopupCloseTappedEvent();

    private ReferralProgramPopupCloseTappedEvent() {
        super("referral_program_popup_close_tapped");
    }
}
