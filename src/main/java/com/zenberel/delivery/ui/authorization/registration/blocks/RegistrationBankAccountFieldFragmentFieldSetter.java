/*
 * Static helper that assigns a BankProvider to a RegistrationBankAccountFieldFragment's
 * bankProvider field directly, without checking it.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks;

import bank.BankProvider;

public final class RegistrationBankAccountFieldFragmentFieldSetter {
    public static void setBankAccountField(final RegistrationBankAccountFieldFragment instance,
                                           final BankProvider bankProvider) {
        instance.bankProvider = bankProvider;
    }
}
