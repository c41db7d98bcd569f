/*
 * Parameterless event kept as one shared instance, because its constructor is private to the
 * class.
 */
package ru.mibetec.model.analytics.events;

public final class InDocBankAccountCompletedEvent extends Event {

    public static final InDocBankAccountCompletedEvent instance = new InDocBankAccountCompletedEvent();

    private InDocBankAccountCompletedEvent() {
        super("in_doc_bank_account_completed");
    }
}
