/*
 * Holds a bank choice plus an account number and a holder name, copies them to and from a
 * RegistrationRequestBuilder, and reports when required parts are missing. The
 * accountNumberRequired and holderNameRequired flags control serialization, restoring and
 * validation together: when a flag is false, that value is never written, never read back and
 * never checked.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import registration.RegistrationRequestBuilder

class BankDetailsField(
    required: Boolean,
    initialBankId: Int? = null,
    val accountNumberRequired: Boolean = true,
    initialAccountNumber: String? = null,
    val holderNameRequired: Boolean = true,
    initialAccountHolderName: String? = null,
    val maxLength: Int = 15
) : RegistrationField(required) {

    var bankId: Int? = initialBankId
    var accountNumber: String? = initialAccountNumber
    var accountHolderName: String? = initialAccountHolderName

    /**
     * addParam for BANK_ID is called every time; an unset bankId is passed as null because
     * toString only runs on a non-null id.
     */
    override fun writeTo(requestBuilder: RegistrationRequestBuilder) {
        requestBuilder.addParam(RegistrationParam.BANK_ID, bankId?.toString())
        if (accountNumberRequired) {
            requestBuilder.addParam(RegistrationParam.BANK_ACCOUNT_NUMBER, accountNumber)
        }
        if (holderNameRequired) {
            requestBuilder.addParam(RegistrationParam.BANK_ACCOUNT_HOLDER_NAME, accountHolderName)
        }
    }

    /**
     * A field that is not required never reports an error. A required field fails first on a
     * missing bankId, then on a null or empty number or holder name whose flag is on.
     */
    override val validationError: ValidationError? get() {
        if (isRequired) {
            if (bankId != null) {
                if (accountNumberRequired && accountNumber.isNullOrEmpty()) return ValidationError.REQUIRED_FIELD_EMPTY
                if (holderNameRequired && accountHolderName.isNullOrEmpty()) return ValidationError.REQUIRED_FIELD_EMPTY
            } else return ValidationError.REQUIRED_FIELD_EMPTY
        }
        return null
    }

    override fun readFrom(requestBuilder: RegistrationRequestBuilder) {
        // A stored value that is not a String gives null; a string that is not numeric makes toInt
        // throw NumberFormatException.
        bankId = (requestBuilder.getParam(RegistrationParam.BANK_ID) as? String)?.toInt()
        if (accountNumberRequired) {
            accountNumber = requestBuilder.getParam(RegistrationParam.BANK_ACCOUNT_NUMBER) as? String
        }
        if (holderNameRequired) {
            accountHolderName = requestBuilder.getParam(RegistrationParam.BANK_ACCOUNT_HOLDER_NAME) as? String
        }
    }
}
