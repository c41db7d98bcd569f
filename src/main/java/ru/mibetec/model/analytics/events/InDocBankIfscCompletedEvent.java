/*
 * Parameterless event kept as one shared instance, because its constructor is private to the
 * class.
 */
package ru.mibetec.model.analytics.events;

public final class InDocBankIfscCompletedEvent extends Event {

    public static final InDocBankIfscCompletedEvent instance = new InDocBankIfscCompletedEvent();

    private InDocBankIfscCompletedEvent() {
        super("in_doc_bank_ifsc_completed");
    }
}
