/*
 * Parameterless event available only through its static instance, since the private constructor
 * allows no other copies of it.
 */
package ru.mibetec.model.analytics.events;

public final class ReferralProgramPopupOutsideTappedEvent extends Event {

    public static final ReferralProgramPopupOutsideTappedEvent instance = new ReferralProgramPopupOutsideTappedEvent();

    private ReferralProgramPopupOutsideTappedEvent() {
        super("referral_program_popup_outside_tapped");
    }
}
