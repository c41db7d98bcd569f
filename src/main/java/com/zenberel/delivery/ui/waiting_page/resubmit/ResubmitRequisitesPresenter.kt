/*
 * Loads the rejected requisites for the resubmit screen and sends them back. onViewAttached
 * subscribes to the provider's list, passes the requisites to the view and enables submitting only
 * when every item is filled. submit sends that same list and reports either the success message or
 * a mapped error text. submitEnabled and submitInProgress feed updateSubmitButtonState, where an
 * ongoing submit takes precedence over the enabled flag.
 */
package com.zenberel.delivery.ui.waiting_page.resubmit

import app.core.AppSchedulers
import requisite.RequisiteStatus
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.legacy_error.LegacyApiException
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseViewPresenter
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.WaitingPageSendDocsTapEvent
import vn.mibetec.R
import app.waitingpage.WaitingPageProvider

class ResubmitRequisitesPresenter(
  private val waitingPageProvider: WaitingPageProvider,
  private val strings: StringResources
) : BaseViewPresenter<ResubmitRequisitesView>() {

  private var submitEnabled = false
  private var submitInProgress = false
  /**
   * Latest list from observeRequisites; this exact list is what submit sends.
   */
  private var rejectedRequisites = emptyList<RequisiteStatus<*>>()

  fun submit() {
    Analytics.track(WaitingPageSendDocsTapEvent.instance)
    waitingPageProvider.submitRequisites(rejectedRequisites)
      .observeOn(AppSchedulers.mainThread())
      .doOnSubscribe {
        submitInProgress = true
        updateSubmitButtonState()
      }
      .doFinally {
        // Runs after both success and error, so the button always leaves PROGRESS.
        submitInProgress = false
        updateSubmitButtonState()
      }
      .subscribe({
        view!!.showLoading()
      }, {
        // Any error that is not a LegacyApiException counts as unknown and gets the generic
        // message. The first matching check wins, so errors containing both INVALID_PAYSYS_ID and
        // INVALID_BANK_ACCOUNT_NUMBER show profile_bank_id_invalid.
        val errors = (it as? LegacyApiException)?.errors ?: listOf(Consts.Errors.UNKNOWN_ERROR)
        val errorRes = when {
          errors.contains(Consts.Errors.INCORRECT_CLABE_NUMBER) -> R.string.profile_invalid_clabe_number
          errors.contains(Consts.Errors.INVALID_PAYSYS_ID) -> R.string.profile_bank_id_invalid
          errors.contains(Consts.Errors.INVALID_BANK_ACCOUNT_NUMBER) -> R.string.profile_bank_account_invalid
          else -> R.string.waiting_page_resubmit_error
        }
        val errorText = strings.getString(errorRes)
        view!!.showErrorMessage(errorText)
      })
      .addDisposable()
  }

  override fun onViewAttached(view: ResubmitRequisitesView) {
    waitingPageProvider.observeRequisites()
      .observeOn(AppSchedulers.mainThread())
      .subscribe { rejectedRequisites ->
        this.rejectedRequisites = rejectedRequisites
        view.showRequisites(this.rejectedRequisites.map { it.requisite })
        // True when no item is unfilled, which includes an empty list.
        submitEnabled = this.rejectedRequisites.firstOrNull { !it.isFilled } == null
        updateSubmitButtonState()
      }
      .addDisposable()
  }

  private fun updateSubmitButtonState() {
    view!!.setSubmitButtonState(
      when {
        submitInProgress -> ResubmitRequisitesView.SubmitButtonState.PROGRESS
        submitEnabled -> ResubmitRequisitesView.SubmitButtonState.ENABLED
        else -> ResubmitRequisitesView.SubmitButtonState.DISABLED
      }
    )
  }
}
