/*
 * Drives a screen that lists failed-delivery reasons for one address of an order and submits the
 * reason the user picks. On first attach it sets the fixed texts and starts loadFailedDeliveries,
 * which resolves the address from a fresh order load, asks the provider for the options and shows
 * them with the current selection. onIssueSelected stores the pick and swaps the button title.
 * onContinueClicked then either submits at once through failDelivery or opens a follow-up screen
 * when the issue needs extra fields. Every subscription is handed to disposeOnDestroy, so it ends
 * with the presenter.
 */
package ru.mibetec.ui.checkin_issues

import android.location.Location
import checkin.FailedDeliveryProvider
import app.core.AppSchedulers
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import navigation.Router
import returnaddress.CheckinIssue
import returnaddress.FailDeliveryError
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.ProgressTransformer
import ru.mibetec.model.fail_delivery.local.FailDeliveryException
import ru.mibetec.model.order.OrderProviderContract
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order_batch.OrderBatchRepository

/**
 * Presenter for the list of failed delivery reasons
 */
class CheckInIssuesPresenter(
  private val orderId: String,
  private val addressId: String,
  private val location: Location?,
  private val failedDeliveryProvider: FailedDeliveryProvider,
  private val orderProvider: OrderProviderContract,
  private val orderBatchProvider: OrderBatchRepository,
  private val router: Router,
  private val checkInIssuesScreenFactory: CheckInIssuesPresenterAssistedFactory,
  private val strings: StringResources,
) : BaseMoxyPresenter<CheckInIssuesView>() {

  /**
   * Loaded with each load of the options, off the main thread. A load error reaches
   * onFailedDeliveriesLoadError.
   */
  private val order: Single<Order> = orderProvider.loadOrder(orderId, false)
  /**
   * Fails if addressId is not among the order's addresses.
   */
  private val address: Single<Address> = order.map { loaded -> loaded.addresses.find { it.id == addressId }!! }

  private var failures: List<CheckinIssue>? = null
  /**
   * Null until the user picks an issue; it survives reloads, so onFailedDeliveriesLoaded can
   * select it again in the new list.
   */
  private var selectedFailure: CheckinIssue? = null

  override fun onFirstViewAttach() {
    super.onFirstViewAttach()
    viewState.setTitle(strings.getString(R.string.package_returned_title))
    viewState.setWarning(
      strings.getString(R.string.fail_delivery_warning_1),
      strings.getString(R.string.fail_delivery_warning_2),
    )
    viewState.setSubmitButtonTitle(strings.getString(R.string.package_returned_title))
    loadFailedDeliveries()
  }

  fun goBack() {
    router.goBack()
  }

  fun onIssueSelected(issue: CheckinIssue?) {
    selectedFailure = issue

    // A null issue makes the safe call yield null, and isNullOrEmpty treats that like an empty
    // list, so no selection or an issue with no allowed fields gives false; an issue with two
    // allowed fields gives true and the continue title.
    val customInputRequested = issue?.allowedFields.isNullOrEmpty().not()

    if (customInputRequested) {
      viewState.setSubmitButtonTitle(strings.getString(R.string.continue_fail_delivery_title))
    } else {
      viewState.setSubmitButtonTitle(strings.getString(R.string.package_returned_title))
    }
  }

  fun handleError(error: FailDeliveryError) {
    // Only FarAwayFromPoint and UnableToPerform close the screen. Any other result leaves it open.
    if (error == FailDeliveryError.FarAwayFromPoint || error == FailDeliveryError.UnableToPerform) {
      router.exit()
    }
  }

  fun onContinueClicked() {
    val selectedIssue = selectedFailure

    // Submitting with nothing picked only shows an error; no request is made.
    if (selectedIssue == null) {
      viewState.showNothingSelectedError()
      return
    }

    // Follows the same rule as the title in onIssueSelected, so the button text matches the
    // action: no allowed fields means an immediate request, otherwise the next screen gets the
    // issue and location to collect the fields.
    if (selectedIssue.allowedFields.isEmpty()) {
      failDelivery(selectedIssue)
    } else {
      router.navigateTo(checkInIssuesScreenFactory.create(orderId, addressId, selectedIssue, location))
    }
  }

  fun reload() {
    loadFailedDeliveries()
  }

  private fun failDelivery(problem: CheckinIssue) {
    // Results arrive on the main thread; doOnSubscribe locks input before the request runs, and
    // doOnTerminate unlocks it after either success or error. The transformer swaps the submit
    // button for a progress indicator while the request is active.
    val failDeliveryDisposable = failedDeliveryProvider.failDelivery(orderId, addressId, problem, location, null, null)
      .observeOn(AppSchedulers.mainThread())
      .doOnSubscribe { onFailDeliveryStarted(it) }
      .doOnTerminate { onFailDeliveryFinished() }
      .compose(
        ProgressTransformer<Unit>(
          show = {
            viewState.hideSubmitButton()
            viewState.showSubmitProgress()
          },
          hide = {
            viewState.showSubmitButton()
            viewState.hideSubmitProgress()
          },
        )
      )
      .subscribe(
        { onFailDeliveryDone() },
        { error -> onFailDeliveryError(error) },
      )

    // Handing the subscription to disposeOnDestroy ends it with the presenter, so late results do
    // not reach the view or router afterwards.
    failDeliveryDisposable.disposeOnDestroy()
  }

  private fun onFailDeliveryStarted(d: Disposable) {
    viewState.lockInput()
  }

  private fun onFailDeliveryFinished() {
    viewState.unlockInput()
  }

  private fun onFailDeliveryDone() {
    router.exit()
  }

  private fun onFailDeliveryError(error: Throwable) {
    // Any error that is not a FailDeliveryException is treated as Unknown and gets the generic
    // error text.
    val validationError = (error as? FailDeliveryException)?.error ?: FailDeliveryError.Unknown

    // show error
    val errorTitle =  strings.getString(R.string.fail_delivery_error_title)

    // Unknown and InvalidFields share the generic text. FarAwayFromPoint and UnableToPerform get their own waiting
    // messages.
    when (validationError) {
      FailDeliveryError.Unknown -> {
        viewState.showSubmitError(
          validationError,
          errorTitle,
          strings.getString(R.string.fail_delivery_error_1),
        )
      }
      is FailDeliveryError.InvalidFields -> {
        viewState.showSubmitError(
          validationError,
          errorTitle,
          strings.getString(R.string.fail_delivery_error_1),
        )
      }
      FailDeliveryError.FarAwayFromPoint -> {
        viewState.showSubmitError(
          validationError,
          errorTitle,
          strings.getString(R.string.wait_for_order_start),
        )
      }
      FailDeliveryError.UnableToPerform -> {
        viewState.showSubmitError(
          validationError,
          errorTitle,
          strings.getString(R.string.wait_for_task_end),
        )
      }
    }
  }

  /**
   * Each call subscribes to address again, so a reload repeats the order request. Loading is shown
   * on subscribe and hidden by doFinally after success, error or disposal.
   */
  private fun loadFailedDeliveries() {
    // The order is loaded again with each load, and the options come from its address.
    val disposable = address.flatMap(failedDeliveryProvider::loadOptions)
      .observeOn(AppSchedulers.mainThread())
      .doOnSubscribe(::showListLoading)
      .doFinally(::hideListLoading)
      .subscribe(
        ::onFailedDeliveriesLoaded,
        ::onFailedDeliveriesLoadError,
      )

    disposable.disposeOnDestroy()
  }

  private fun showListLoading(d: Disposable) {
    viewState.setLoadingVisible(true)
  }

  private fun hideListLoading() {
    viewState.setLoadingVisible(false)
  }

  /**
   * The stored selection is passed back, so a pick made before a reload stays highlighted; if
   * nothing was picked, null is passed.
   */
  private fun onFailedDeliveriesLoaded(problems: List<CheckinIssue>) {
    failures = problems

    viewState.showIssues(failures!!)
    viewState.selectCheckInIssue(selectedFailure)
  }

  /**
   * The error value is not inspected; the view is only switched back with showMain.
   */
  private fun onFailedDeliveriesLoadError(error: Throwable) {
    viewState.showMain()
  }
}
