/*
 * Defines the four steps of self-employed registration, each holding four Android string resource
 * ids: its title when incomplete, its title when complete, and an invitation title and message.
 * trackStepOpened maps each step to its own numbered analytics event (step 1 to step 4, in
 * declaration order) and sends it with the flag the caller passes.
 */
package com.zenberel.delivery.model.self_employed;

import kotlin.NoWhenBranchMatchedException;

import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.events.Event;
import ru.mibetec.model.analytics.events.SelfEmployedStep3Event;
import ru.mibetec.model.analytics.events.SelfEmployedStep4Event;
import ru.mibetec.model.analytics.events.SelfEmployedStep1Event;
import ru.mibetec.model.analytics.events.SelfEmployedStep2Event;

import vn.mibetec.R;

public enum SelfEmployedRegistrationStep {
    TAX_APP_REGISTRATION(
            R.string.self_employed_registration_step_tax_app_registration_incomplete,
            R.string.self_employed_registration_step_tax_app_registration_complete,
            R.string.self_employed_invitation_tax_app_registration_title,
            R.string.self_employed_invitation_tax_app_registration_message
    ),
    DOCUMENTS_CHECK(
            R.string.self_employed_registration_step_documents_incomplete,
            R.string.self_employed_registration_step_documents_complete,
            R.string.self_employed_invitation_check_documents_title,
            R.string.self_employed_invitation_check_documents_message
    ),
    GOVERNMENT_SUBSIDIES(
            R.string.self_employed_registration_step_government_subsidies_incomplete,
            R.string.self_employed_registration_step_government_subsidies_complete,
            R.string.self_employed_invitation_set_subsidies_title,
            R.string.self_employed_invitation_set_subsidies_message
    ),
    /**
     * This step passes 0 as its completed-title value, so getTitleWhenComplete returns 0 here
     * rather than a string id like the other three steps.
     */
    TAX_APP_PERMISSIONS(
            R.string.self_employed_registration_step_tax_app_permissions_incomplete,
            0,
            R.string.self_employed_invitation_give_permissions_title,
            R.string.self_employed_invitation_give_permissions_message
    ),;

    /**
     * The four fields are set once in the constructor and returned unchanged by the getters below.
     */
    private final int titleWhenIncomplete;
    private final int titleWhenComplete;
    private final int invitationTitle;
    private final int invitationMessage;

    SelfEmployedRegistrationStep(int titleWhenIncomplete,
                                 int titleWhenComplete,
                                 int invitationTitle,
                                 int invitationMessage) {
        this.titleWhenIncomplete = titleWhenIncomplete;
        this.titleWhenComplete = titleWhenComplete;
        this.invitationTitle = invitationTitle;
        this.invitationMessage = invitationMessage;
    }

    public final int getInvitationMessage() {
        return invitationMessage;
    }

    public final int getInvitationTitle() {
        return invitationTitle;
    }

    public final int getTitleWhenComplete() {
        return titleWhenComplete;
    }

    public final int getTitleWhenIncomplete() {
        return titleWhenIncomplete;
    }

    /**
     * Builds the event matching this constant (TAX_APP_REGISTRATION becomes
     * SelfEmployedStep1Event, TAX_APP_PERMISSIONS becomes SelfEmployedStep4Event) and passes the
     * caller's lastUncompleted flag into it unchanged, then hands the event to Analytics.track.
     */
    public final void trackStepOpened(boolean lastUncompleted) {
        Event event;
        switch (this) {
            case TAX_APP_REGISTRATION:
                event = new SelfEmployedStep1Event(lastUncompleted);
                break;
            case DOCUMENTS_CHECK:
                event = new SelfEmployedStep2Event(lastUncompleted);
                break;
            case GOVERNMENT_SUBSIDIES:
                event = new SelfEmployedStep3Event(lastUncompleted);
                break;
            case TAX_APP_PERMISSIONS:
                event = new SelfEmployedStep4Event(lastUncompleted);
                break;
            // All current constants have a case, so this branch is reached only if a constant is
            // added without a matching case; the call then throws instead of tracking.
            default:
                throw new NoWhenBranchMatchedException();
        }
        Analytics.track(event);
    }
}
