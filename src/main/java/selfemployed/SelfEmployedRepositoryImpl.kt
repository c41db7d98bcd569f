/*
 * Tracks a courier's Russian self-employment registration by combining the server status on the
 * current courier model with local flags in SharedPreferences. getRegistrationStep turns the
 * status, those flags, missing documents and subsidy confirmation into the next step to show.
 * Confirm and cancel calls hit the API, then refresh the courier profile through updateUser, so
 * status-based checks see the new state only after the returned Completable completes.
 */
package selfemployed

import android.content.SharedPreferences
import app.network.ApiBuilder
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep
import com.zenberel.delivery.model.self_employed.local.MissingDocument
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import selfemployed.api.SelfEmployedApi
import governmentsubsidy.GovernmentSubsidyProvider
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.model.network.Consts
import ru.mibetec.model.courier.local.models.Photo
import ru.mibetec.model.courier.local.models.RussianSelfEmployedStatus

class SelfEmployedRepositoryImpl(
  apiBuilder: ApiBuilder,
  private val manager: AuthorizationManager,
  private val governmentSubsidyProvider: GovernmentSubsidyProvider,
  private val preferences: SharedPreferences
) : SelfEmployedProvider {

  private val api: SelfEmployedApi = apiBuilder.createApi(SelfEmployedApi::class.java, ApiType.NEW_2_x)

  /**
   * True outright for the four statuses listed; any other status, null included, falls back to the
   * stored agreement flag, default false. The !! requires a signed-in courier.
   */
  override fun isAgreementRequired(): Boolean {
    val manager = manager.currentCourierWrapper!!
    val status = manager.model.russianSelfEmployedStatus
    return when (status) {
      RussianSelfEmployedStatus.PENDING,
      RussianSelfEmployedStatus.PENDING_PERMISSIONS_APPROVEMENT,
      RussianSelfEmployedStatus.COMPLETED,
      RussianSelfEmployedStatus.ACTIVE -> true
      else -> preferences.getBoolean(KEY_AGREED_TO_SELF_EMPLOYMENT, false)
    }
  }

  /**
   * A missing courier or status yields false here rather than throwing.
   */
  override fun isEnabled(): Boolean =
    manager.currentCourierWrapper?.model?.russianSelfEmployedStatus?.isSelfEmployedStatusAvailable() == true

  override fun setAgreedToSelfEmployment(agreed: Boolean) {
    preferences.edit().putBoolean(KEY_AGREED_TO_SELF_EMPLOYMENT, agreed).apply()
  }

  override fun setInnClarified(value: Boolean) {
    preferences.edit().putBoolean(KEY_INN_CLARIFIED, value).apply()
  }

  fun isInnClarified(): Boolean = preferences.getBoolean(KEY_INN_CLARIFIED, false)

  override fun setDocumentsClarificationRequested(value: Boolean) {
    preferences.edit().putBoolean(KEY_DOCUMENTS_CLARIFICATION_REQUESTED, value).apply()
  }

  fun isDocumentsClarificationRequested(): Boolean = preferences.getBoolean(KEY_DOCUMENTS_CLARIFICATION_REQUESTED, false)

  /**
   * Null when there is no courier or the status is UNAVAILABLE, null or COMPLETED. Example: ACTIVE
   * with a blank bank account gives DOCUMENTS_CHECK; with requisites filled but subsidy
   * unconfirmed, GOVERNMENT_SUBSIDIES; otherwise TAX_APP_PERMISSIONS.
   */
  override fun getRegistrationStep(): SelfEmployedRegistrationStep? {
    val manager = manager.currentCourierWrapper ?: return null
    val result = manager.model.russianSelfEmployedStatus
    return when (result) {
      RussianSelfEmployedStatus.UNAVAILABLE, null,
      RussianSelfEmployedStatus.COMPLETED -> {
        null
      }

      RussianSelfEmployedStatus.PENDING -> {
        if (isDocumentsClarificationRequested()) SelfEmployedRegistrationStep.DOCUMENTS_CHECK
        else SelfEmployedRegistrationStep.TAX_APP_REGISTRATION
      }
      // Neither this status nor ACTIVE is in getMissingDocuments' INN list, so only blank bank
      // requisites send this branch to DOCUMENTS_CHECK.
      RussianSelfEmployedStatus.PENDING_PERMISSIONS_APPROVEMENT -> {
        val missingDocuments = getMissingDocuments()
        when {
          missingDocuments.isNotEmpty() -> SelfEmployedRegistrationStep.DOCUMENTS_CHECK
          !governmentSubsidyProvider.isGovernmentSubsidyConfirmed() -> SelfEmployedRegistrationStep.GOVERNMENT_SUBSIDIES
          else -> SelfEmployedRegistrationStep.TAX_APP_PERMISSIONS
        }
      }
      RussianSelfEmployedStatus.PENDING_NOT_REGISTERED -> SelfEmployedRegistrationStep.TAX_APP_REGISTRATION

      RussianSelfEmployedStatus.CANCELED -> SelfEmployedRegistrationStep.TAX_APP_REGISTRATION
      RussianSelfEmployedStatus.PENDING_MULTIPLE_INN_FOUND -> {
        SelfEmployedRegistrationStep.DOCUMENTS_CHECK
      }
      // Advances to DOCUMENTS_CHECK only after setInnClarified(true) has been stored.
      RussianSelfEmployedStatus.PENDING_SEARCH_BY_INN,
      RussianSelfEmployedStatus.PENDING_SEARCH_BY_PASSPORT -> {
        if (isInnClarified()) SelfEmployedRegistrationStep.DOCUMENTS_CHECK
        else SelfEmployedRegistrationStep.TAX_APP_REGISTRATION
      }

      RussianSelfEmployedStatus.ACTIVE -> {
        val missingDocuments = getMissingDocuments()
        when {
          missingDocuments.isNotEmpty() -> SelfEmployedRegistrationStep.DOCUMENTS_CHECK
          !governmentSubsidyProvider.isGovernmentSubsidyConfirmed() -> SelfEmployedRegistrationStep.GOVERNMENT_SUBSIDIES
          else -> SelfEmployedRegistrationStep.TAX_APP_PERMISSIONS
        }
      }
    }
  }

  /**
   * observeOn puts completion on the main scheduler, so updateUser subscribes and starts the
   * profile refresh there; the result completes only after that refresh reports success or
   * failure.
   */
  override fun confirmRegistration(): Completable = api.confirmRegistration()
    .ignoreElement()
    .observeOn(app.core.MainSchedulers.main)
    .andThen(updateUser())

  override fun isRegistrationOpened(): Boolean =
    preferences.getBoolean(KEY_USER_OPENED_REGISTRATION, false)

  override fun setRegistrationOpenedFlag(opened: Boolean) {
    preferences.edit().putBoolean(KEY_USER_OPENED_REGISTRATION, opened).apply()
  }

  override fun confirmPermissionsAndUpdate(): Completable =
    api.confirmPermissions()
      .ignoreElement()
      .observeOn(app.core.MainSchedulers.main)
      .andThen(updateUser())


  /**
   * The reset runs in doOnComplete, so local flags are cleared only when the server call succeeds,
   * before the switch to the main scheduler.
   */
  override fun cancelSelfEmployment(): Completable =
    api.cancelSelfEmploymentRequest()
      .ignoreElement()
      .doOnComplete { resetSelfEmployedState() }
      .observeOn(app.core.MainSchedulers.main)
      .andThen(updateUser())

  /**
   * False for any status but COMPLETED. The first call stores the current cashless count as a
   * baseline (-1 means none stored) and returns true; later calls compare against it. Example:
   * baseline 5, count 5 gives true, count 6 gives false and the baseline stays 5.
   */
  override fun isCashlessCountUnchanged(): Boolean {
    val courierWrapper = manager.currentCourierWrapper!!
    if (courierWrapper.model.russianSelfEmployedStatus != RussianSelfEmployedStatus.COMPLETED) return false
    val currentCashlessCount = preferences.getInt(KEY_CASHLESS_COUNT, -1)
    val ordersCount = courierWrapper.model.statistics.ordersCashlessCount
    if (currentCashlessCount == -1) {
      preferences.edit().putInt(KEY_CASHLESS_COUNT, ordersCount).apply()
    } else {
      if (ordersCount != currentCashlessCount) return false
    }
    return true
  }

  /**
   * Uses AuthorizationManager.getInstance(), returning an empty list without a courier. INN is
   * listed only for the four statuses below when the number or its photo is blank; bank requisites
   * are listed for any status when account or bank id is blank.
   */
  override fun getMissingDocuments(): List<MissingDocument> {
    val courier = AuthorizationManager.getInstance().currentCourierWrapper?.model ?: return emptyList()
    val missingDocuments = mutableListOf<MissingDocument>()

    val selfEmployedStatusesWithInn = listOf(
      RussianSelfEmployedStatus.PENDING_NOT_REGISTERED,
      RussianSelfEmployedStatus.PENDING_SEARCH_BY_PASSPORT,
      RussianSelfEmployedStatus.PENDING_SEARCH_BY_INN,
      RussianSelfEmployedStatus.PENDING_MULTIPLE_INN_FOUND
    )

    if (courier.russianSelfEmployedStatus in selfEmployedStatusesWithInn) {
      if (courier.inn.isNullOrBlank() || courier.findPhotoUrl(Photo.Type.INN).isNullOrBlank()) {
        missingDocuments.add(MissingDocument.INN)
      }
    }

    if (courier.bankAccount.isNullOrBlank() || courier.bankId.isNullOrBlank()) {
      missingDocuments.add(MissingDocument.BANK_REQUISITES)
    }

    return missingDocuments
  }

  /**
   * The listener is added before update() so a completion delivered during that call is still
   * caught; it removes itself after the first success or failure. The !! requires a signed-in
   * courier.
   */
  private fun subscribeUserUpdate(emitter: CompletableEmitter) {
    val manager = manager.currentCourierWrapper!!
    manager.addOnUpdateListener(object : Updatable.UpdateListener {
      override fun onUpdateStarted(updatable: Updatable) {

      }

      override fun onUpdateComplete2(updatable: Updatable) {
        emitter.onComplete()
        manager.removeOnUpdateListener(this)
      }

      override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
        emitter.onError(Exception("Failed to update profile"))
        manager.removeOnUpdateListener(this)
      }
    })
    manager.update()
  }

  /**
   * Deferred: each subscription registers its own listener and starts its own update.
   */
  private fun updateUser(): Completable {
    return Completable.create {
      subscribeUserUpdate(it)
    }
  }

  /**
   * Clears the three local flags, the cashless baseline and the subsidy confirmation; the
   * registration-opened flag is kept.
   */
  private fun resetSelfEmployedState() {
    setAgreedToSelfEmployment(false)
    setDocumentsClarificationRequested(false)
    setInnClarified(false)
    preferences.edit().remove(KEY_CASHLESS_COUNT).apply()
    governmentSubsidyProvider.setGovernmentSubsidyConfirmed(false)
  }

  companion object {
    const val PREFERENCES_NAME = "self_employed"
    const val KEY_AGREED_TO_SELF_EMPLOYMENT = "agreed_to_self_employment"
    const val KEY_INN_CLARIFIED = "inn_clarified"
    const val KEY_DOCUMENTS_CLARIFICATION_REQUESTED = "documents_clarification_requested"
    const val KEY_CASHLESS_COUNT = "cashless_orders_count"
    const val KEY_USER_OPENED_REGISTRATION = "user_opened_seld_employed_registration"
  }
}
