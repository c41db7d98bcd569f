/*
 * Declares the courier's self-employment state: flags the UI sets (agreement, INN clarified,
 * documents clarification, registration opened), the current registration step, the missing
 * documents, and server calls returned as Completables that confirm registration, confirm
 * permissions or cancel self-employment.
 */
package selfemployed

import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep
import com.zenberel.delivery.model.self_employed.local.MissingDocument
import io.reactivex.Completable

interface SelfEmployedProvider {
    /** Whether the signed-in courier can take part in self-employment at all. */
    fun isEnabled(): Boolean

    fun isAgreementRequired(): Boolean

    fun setAgreedToSelfEmployment(agreed: Boolean)

    fun setInnClarified(value: Boolean)

    fun setDocumentsClarificationRequested(value: Boolean)

    fun getRegistrationStep(): SelfEmployedRegistrationStep?

    fun confirmRegistration(): Completable

    fun isRegistrationOpened(): Boolean

    fun setRegistrationOpenedFlag(opened: Boolean)

    fun confirmPermissionsAndUpdate(): Completable

    fun cancelSelfEmployment(): Completable

    fun isCashlessCountUnchanged(): Boolean

    fun getMissingDocuments(): List<MissingDocument>
}
