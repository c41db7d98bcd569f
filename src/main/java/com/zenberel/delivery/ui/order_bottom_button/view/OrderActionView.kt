/*
 * Renders the bottom action panel of the order screen from an ActionButton and routes taps
 * according to its CheckInAction badge. Assigning actionButton refreshes texts, visibility,
 * backgrounds and the middle button, then runs updateRunnable, which picks the timer variant and
 * draws the countdown. Arrival and paid-waiting timers repost themselves every 100 ms on a
 * main-thread handler, while duration timers draw once. pause() stops ticking and suppresses
 * location error display, and resume() restarts both. Taps either go to the callback or start
 * location fetches, address pickers and presenter calls; the host context must be an
 * OrderDetailsActivity, and orderExecutionManager must be set before such taps.
 */
package com.zenberel.delivery.ui.order_bottom_button.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.checkin2.CheckInAction
import app.checkin2.UntilState
import app.core.AppSchedulers
import appconfig.AppConfigProvider
import addressaction.AddressActionSelectDialog
import addressaction.EventLogger
import addressaction.formatDuration
import clock.ServerClock
import clock.TimeProvider
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.ui.order_bottom_button.ActionButton
import com.zenberel.delivery.ui.order_bottom_button.AddressAction
import com.zenberel.delivery.ui.order_bottom_button.ButtonType
import com.zenberel.delivery.ui.orders.CheckInErrorPresenter
import com.zenberel.delivery.ui.orders.LocationErrorHandler
import com.zenberel.delivery.ui.orders.OrderActionsPresenter
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.web_view.WebViewActivity
import com.zenberel.utils.abs
import org.joda.time.DateTime
import org.joda.time.Duration
import ru.mibetec.base.utils.ProgressTransformer
import ru.mibetec.base.utils.RxUtils
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.getColorCompat
import ru.mibetec.base.utils.setPaddingValues
import ru.mibetec.base.utils.setVisibleOrGone
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.OrderChangesConfirmButtonTapEvent
import ru.mibetec.model.analytics.events.OrderChangesDeclineButtonTapEvent
import ru.mibetec.model.analytics.events.OrderPointArrivedButtonTapEvent
import ru.mibetec.model.analytics.events.OrderPointCloseButtonTapEvent
import ru.mibetec.model.analytics.events.OrderPointDepartureButtonTapEvent
import ru.mibetec.model.analytics.events.OrderPointFailedDeliveryButtonTapEvent
import vn.mibetec.R

/**
 * Главная кнопка действия на экране заказа
 */
class OrderActionView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  /**
   * Source of every "now" reading in the timer code and in the initial actionButton value.
   */
  private val dispatcher: TimeProvider = ServerClock
  /**
   * Changed only by pause() and resume() and false until the first resume(), so location errors
   * are shown only between resume() and pause().
   */
  private var attached = false
  /**
   * Read by the actionButton setter to cancel the tick it would otherwise leave queued.
   */
  private var paused = false
  /**
   * The cast runs at construction, so inflating this view in any other host throws
   * ClassCastException.
   */
  private val orderDetailsActivity: OrderDetailsActivity = context as OrderDetailsActivity
  private val primaryTextColor = context.getColorCompat(R.color.text_primary)
  private val secondaryTextColor = context.getColorCompat(R.color.text_secondary)
  private val errorColor = context.getColorCompat(R.color.error)
  /**
   * All posting and removal go through this main-looper handler, so every tick runs on the UI
   * thread.
   */
  private val handler = Handler(Looper.getMainLooper())

  /* Refreshes the timer views; running timers repost it every 100 ms */
  private val updateRunnable = object : Runnable {
    override fun run() {
      // Dropping any queued tick first keeps at most one pending; a direct run from the setter or
      // resume() replaces the queued one instead of adding a second loop.
      handler.removeCallbacks(this)

      // Both views start hidden on each tick, and only a branch with something to draw shows them
      // again, so a button without a timer shows neither.
      findViewById<TextView>(R.id.countdownView).visibility = View.GONE
      findViewById<TextView>(R.id.countdownDescriptionView).visibility = View.GONE

      val timer = actionButton.timer
      val time = dispatcher.now()
      // Only ArrivalTimer and PaidWaitingTimer schedule another tick; DurationTimer shows a fixed
      // value.
      if (timer is ActionButton.ActionTimer.ArrivalTimer) {
        updateCountdown(timer, time)
      } else if (timer is ActionButton.ActionTimer.DurationTimer) {
        showStatusText(timer)
      } else if (timer is ActionButton.ActionTimer.PaidWaitingTimer) {
        showTimer(timer, time)
      }
    }
  }


  private fun updateCountdown(timer: ActionButton.ActionTimer.ArrivalTimer, time: DateTime) {
    // A null arrival time returns before reposting, so ticking stops for this timer.
    val arrivalTime = timer.dateTime ?: return

    // The repost comes before the window check, so a hidden countdown keeps polling and appears
    // once it enters the window.
    handler.postDelayed(updateRunnable, 100)

    // Arrival minus now: positive before arrival, negative after; now 12:00 with arrival 12:05
    // gives 5 minutes.
    val durationCounter = Duration(time, arrivalTime)
    // With a 30-minute window and arrival 45 minutes away, nothing is shown this tick; from 30
    // minutes out it appears. A null window always shows it.
    if (timer.duration != null && durationCounter.isLongerThan(timer.duration)) {
      return
    }

    findViewById<TextView>(R.id.countdownView).visibility = View.VISIBLE
    findViewById<TextView>(R.id.countdownDescriptionView).visibility = View.VISIBLE

    val countdown = timer.type
    if (countdown is UntilState.UntilFine) {
      // Past the arrival time the number is hidden and only the fine message remains, in the error
      // color.
      if (time.isAfter(arrivalTime)) {
        //todo add to resources
        findViewById<TextView>(R.id.countdownView).setTextColor(errorColor)
        findViewById<TextView>(R.id.countdownView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f)
        findViewById<TextView>(R.id.countdownView).visibility = View.GONE

        findViewById<TextView>(R.id.countdownDescriptionView).setTextColor(errorColor)
        findViewById<TextView>(R.id.countdownDescriptionView).setText(R.string.depart_fine_administered)
      } else {
        //todo add to resources
        findViewById<TextView>(R.id.countdownView).setTextColor(primaryTextColor)
        findViewById<TextView>(R.id.countdownView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)

        findViewById<TextView>(R.id.countdownDescriptionView).setTextColor(primaryTextColor)
        findViewById<TextView>(R.id.countdownDescriptionView).setText(R.string.depart_fine_countdown)
      }
      // The count is hidden only past arrival, so a lone description gets 16 dp of top padding and
      // sits flush under a visible count otherwise.
      val paddingTop = if (findViewById<TextView>(R.id.countdownView).visibility == View.VISIBLE) {
        0
      } else {
        16
      }
      findViewById<TextView>(R.id.countdownDescriptionView).setPaddingValues(top = dpToPxInt(paddingTop))
      // Overrides the VISIBLE set above: the description appears only when a departure penalty fee
      // exists.
      findViewById<TextView>(R.id.countdownDescriptionView).setVisibleOrGone(countdown.isDepartPenaltyFeeExists)
    } else if (countdown is UntilState.UntilDateEnd) {
      val travelDuration = countdown.travelDuration
      // Without an explicit late time the arrival time is the lateness threshold.
      val lateTime = countdown.lateDateTime ?: arrivalTime

      // lastUpdateDateTime is normally in the past, so this delta is negative and subtracting it
      // adds the elapsed time.
      val updateDelta = Duration(time, actionButton.lastUpdateDateTime)

      // Example: travel 10 min, last update 3 min ago gives delta -3 min, so the projected time is
      // now+13 min; lateness is declared if that passes lateTime.
      val showLate = if (travelDuration != null) {
        time.plus(travelDuration).minus(updateDelta).isAfter(lateTime)
      } else {
        time.isAfter(lateTime)
      }

      // Late state uses the error color and larger text; the description distinguishes being past
      // arrival from being only projected behind.
      if (showLate) {
        findViewById<TextView>(R.id.countdownView).setTextColor(errorColor)
        findViewById<TextView>(R.id.countdownView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f)

        findViewById<TextView>(R.id.countdownDescriptionView).setTextColor(errorColor)
        if (time.isAfter(arrivalTime)) {
          findViewById<TextView>(R.id.countdownDescriptionView).setText(R.string.countdown_late)
        } else {
          findViewById<TextView>(R.id.countdownDescriptionView).setText(R.string.countdown_behind)
        }
      } else {
        findViewById<TextView>(R.id.countdownView).setTextColor(primaryTextColor)
        findViewById<TextView>(R.id.countdownView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
        // Flagged timers show no on-time message, only the count.
        if (timer.isFlagged) {
          findViewById<TextView>(R.id.countdownDescriptionView).visibility = View.GONE
        } else {
          findViewById<TextView>(R.id.countdownDescriptionView).setTextColor(primaryTextColor)
          findViewById<TextView>(R.id.countdownDescriptionView).setText(R.string.countdown_on_time)
        }
      }
    }

    // Written for every branch that reaches here, including UntilFine past arrival, where the
    // count view is hidden.
    findViewById<TextView>(R.id.countdownView).text = durationCounter.formatDuration()
  }



  /**
   * Must be assigned before any tap that reaches navigation, point arrival, rejection or check-in
   * issues, or access throws UninitializedPropertyAccessException.
   */
  lateinit var orderExecutionManager: OrderActionsPresenter
  private var actionButtonCallback: OrderActionCallback? = null
  /**
   * Данные для кнопки
   */
  var actionButton = ActionButton("", dispatcher.now())
    set(value) {
      // The rest of the setter reads actionButton, which from here already returns the new value.
      field = value

      findViewById<TextView>(R.id.descriptionView).visibility = if (!TextUtils.isEmpty(actionButton.description)) View.VISIBLE else View.GONE
      findViewById<TextView>(R.id.descriptionView).text = actionButton.description
      // todo устанавливать для значения id ресурса
      findViewById<TextView>(R.id.descriptionView).setTextIsSelectable(actionButton.badge == CheckInAction.Cancel)
      val color = when (actionButton.badge) {
        CheckInAction.Cancel, CheckInAction.Wait, CheckInAction.Pending -> primaryTextColor
        else -> secondaryTextColor
      }
      findViewById<TextView>(R.id.descriptionView).setTextColor(color)
      findViewById<TextView>(R.id.captionView).text = actionButton.caption
      findViewById<Button>(R.id.mainButton).text = actionButton.title


      // The container is the click target for handleAction, so an empty caption hides it and makes
      // those badge actions unreachable.
      findViewById<ConstraintLayout>(R.id.actionContainer).visibility = if (!TextUtils.isEmpty(actionButton.caption)) View.VISIBLE else View.GONE
      findViewById<Button>(R.id.mainButton).visibility = if (!TextUtils.isEmpty(actionButton.title)) View.VISIBLE else View.GONE

      // As an expression, this when must cover every ButtonType, so a new constant needs a
      // drawable here to compile.
      val buttonBackground = when (actionButton.type) {
        ButtonType.NORMAL -> R.drawable.circle_corners_green_button
        ButtonType.IMPORTANT -> R.drawable.circle_corners_red_button
        ButtonType.DARK -> R.drawable.circle_corners_dark_button
      }
      findViewById<ConstraintLayout>(R.id.actionContainer).setBackgroundResource(buttonBackground)

      val middleActionButton = findViewById<Button>(R.id.middleActionButton)
      // The middle button exists only with a spec; its tap reports spec.type through
      // onStateChanged.
      middleActionButton.setVisibleOrGone(actionButton.spec != null)
      actionButton.spec?.let {
        middleActionButton.text = it.text
        middleActionButton.setBackgroundResource(it.background)
      }

      findViewById<TextView>(R.id.footerView).text = actionButton.footer
      findViewById<TextView>(R.id.hintView).text = actionButton.hint

      findViewById<TextView>(R.id.footerView).visibility = if (!TextUtils.isEmpty(actionButton.footer)) View.VISIBLE else View.GONE
      findViewById<TextView>(R.id.hintView).visibility = if (!TextUtils.isEmpty(actionButton.hint)) View.VISIBLE else View.GONE


      // The EULA link depends on the badge, so it is re-evaluated on every assignment.
      setupEulaLink()
      // Restarts the timer display for the new data, cancelling any tick queued for the previous
      // button. While paused it draws once and leaves ticking to resume.
      updateRunnable.run()
      if (paused) {
        handler.removeCallbacks(updateRunnable)
      }
    }

  /**
   * With no callback set, taps that delegate to it do nothing.
   */
  fun setActionButtonCallback(callback: OrderActionCallback) {
    actionButtonCallback = callback
  }


  init {
    // The layout is attached to this view before any findViewById call, which every other member
    // relies on.
    LayoutInflater.from(context).inflate(R.layout.order_bottom_sheet, this, true)
    orientation = VERTICAL

    // The three tap targets map to handleAction, the callback's onStateChanged, and
    // handlePrimaryAction.
    findViewById<ConstraintLayout>(R.id.actionContainer).setOnClickListener {
      handleAction()
    }
    findViewById<Button>(R.id.middleActionButton).setOnClickListener {
      actionButton.spec?.let {
        actionButtonCallback?.onStateChanged(it.type)
      }
    }

    findViewById<Button>(R.id.mainButton).setOnClickListener {
      handlePrimaryAction()
    }
  }

  private fun handleAction() {
    // Start, Done, TrackedLink and Idle are delegated to onButtonClick; the other badges act here,
    // and a null badge does nothing.
    when (actionButton.badge) {
      is CheckInAction.Start -> {
        actionButtonCallback?.onButtonClick(actionButton)
      }
      is CheckInAction.Cancel -> {
        orderDetailsActivity.openFinishScreen()
      }
      is CheckInAction.Retry -> {
        finishAtAddress(actionButton)
      }
      is CheckInAction.Skip -> {
        // Skip acts on the first address only, so addressActions must be non-null and non-empty.
        val addressId = actionButton.addressActions!![0].addressId
        sendPointArrival(addressId, actionButton.orderId)
      }
      is CheckInAction.Pending -> {
        Analytics.track(OrderChangesConfirmButtonTapEvent(actionButton.orderId))
        orderDetailsActivity.resetOrderAndRefresh()
      }
      is CheckInAction.Finish -> {
        Analytics.track(OrderPointDepartureButtonTapEvent(actionButton.orderId))
        // Finish records the departure tap, then navigates directly or through the picker.
        navigateToAddress(actionButton)
      }
      is CheckInAction.Wait -> {
        orderDetailsActivity.openSignatureScreen()
      }
      is CheckInAction.Done -> {
        actionButtonCallback?.onButtonClick(actionButton)
      }
      is CheckInAction.TrackedLink -> {
        actionButtonCallback?.onButtonClick(actionButton)
      }
      is CheckInAction.Idle -> {
        actionButtonCallback?.onButtonClick(actionButton)
      }
      null -> {}
    }
  }

  private fun showStatusText(timer: ActionButton.ActionTimer.DurationTimer) {
    findViewById<TextView>(R.id.countdownView).setTextColor(primaryTextColor)
    // Drawn once: this path does not repost, so the value changes only when a new button is
    // assigned.
    findViewById<TextView>(R.id.countdownView).text = timer.duration.formatDuration()
    findViewById<TextView>(R.id.countdownView).visibility = View.VISIBLE

    findViewById<TextView>(R.id.countdownDescriptionView).text = timer.description
    findViewById<TextView>(R.id.countdownDescriptionView).visibility = View.VISIBLE
    findViewById<TextView>(R.id.countdownDescriptionView).setTextColor(secondaryTextColor)
  }

  private fun showTimer(timer: ActionButton.ActionTimer.PaidWaitingTimer, time: DateTime) {
    // The absolute value gives elapsed waiting as a positive duration whichever side of the start
    // time "now" falls.
    val diff = Duration(timer.startPaidWaitingDateTime, time).abs()
    findViewById<TextView>(R.id.countdownView).text = diff.formatDuration()
    findViewById<TextView>(R.id.countdownView).visibility = View.VISIBLE
    findViewById<TextView>(R.id.countdownView).setTextColor(primaryTextColor)

    findViewById<TextView>(R.id.countdownDescriptionView).text = timer.description
    findViewById<TextView>(R.id.countdownDescriptionView).visibility = View.VISIBLE
    findViewById<TextView>(R.id.countdownDescriptionView).setTextColor(secondaryTextColor)

    // Keeps the paid-waiting clock running at 100 ms.
    handler.postDelayed(updateRunnable, 100)
  }

  private fun navigateToAddress(button: ActionButton) {
    // One address goes straight to navigation; several open the picker, whose choice reaches
    // continueAction and, for Finish, the same navigation call.
    if (button.addressActions!!.size == 1) {
      val pointId = button.addressActions!![0].addressId
      openNavigation(button.orderId, pointId)
    } else {
      // The list must be an ArrayList at runtime for this cast to succeed.
      showAddressPicker(context.getString(R.string.where_would_you_go), button.addressActions as ArrayList<AddressAction>)
    }
  }

  /* Показываем диалог с выбором адреса и завершаем на выбранном */
  private fun finishAtAddress(button: ActionButton) {
    // One address finishes immediately; otherwise the chosen address goes through continueAction.
    if (button.addressActions!!.size == 1) {
      continueAction(button.addressActions!![0].addressId)
    } else {
      showAddressPicker(context.getString(R.string.what_address_you_want_to_finish), button.addressActions as ArrayList<AddressAction>)
    }
  }

  private fun openNavigation(orderId: String, pointId: String) {
    orderExecutionManager.sendOrderMessage(context, pointId, orderId)
  }

  private fun sendPointArrival(pointId: String, orderId: String) {
    // Throws when the address id has no matching action in the current button.
    val actionFound = actionButton.findActionForAddress(pointId) ?: throw IllegalStateException("Cannot send point arrival")
    Analytics.track(OrderPointArrivedButtonTapEvent(orderId, pointId, actionFound.sequence))
    // The check-in location for the address coordinates is delivered on the main thread, and its
    // value is passed to setPointArrival; errors are shown only while attached, and the
    // subscription is handed to RxUtils.keep.
    AuthorizationManager.getInstance().currentCourier!!.currentActionManager
      .getCheckInLocation(actionFound.addressLatitude, actionFound.addressLongitude)
      .observeOn(AppSchedulers.mainThreadScheduler)
      .compose(ProgressTransformer(context, context.getString(R.string.checkin_error_refreshing_location)))
      .subscribe({ q ->
        orderExecutionManager.setPointArrival(context, actionFound, q.value) }) { throwable ->
        if (attached) {
          LocationErrorHandler().handle(throwable, CheckInErrorPresenter(context))
        }
      }.let { RxUtils.keep(it) }
  }

  private fun showAddressPicker(title: String, addressActions: ArrayList<AddressAction>) {
    // The dialog is shown before its presenter is set; the lambda forwards the id it receives to
    // continueAction, which branches on the badge current at that moment.
    val dialog = AddressActionSelectDialog.newInstance(title, addressActions)
    dialog.show(orderDetailsActivity.supportFragmentManager, "address_selection")
    dialog.presenter = EventLogger {
      continueAction(it)
    }
  }


  private fun onFinishLocation(actionFound: AddressAction, location: Location?) {
    // Passes the address id and possibly null location to the activity's check-in type step.
    orderDetailsActivity.showCheckInType(actionFound.addressId, location)
  }


  /**
   * Clearing attached also silences errors from location requests still in flight.
   */
  fun pause() {
    attached = false
    paused = true
    handler.removeCallbacks(updateRunnable)
  }

  fun resume() {
    attached = true
    paused = false
    // Running immediately redraws with the current time and restarts ticking.
    updateRunnable.run()
  }

  /* Настраиваем ссылку на лицензионное соглашение в нижней части экрана заказа */
  private fun setupEulaLink() {
    // Configuration is read on every call, so a changed flag applies at the next assignment.
    val clientConfig = AppConfigProvider.instance().clientConfig
    if (actionButton.badge == CheckInAction.Start && clientConfig.isEulaVisibleInOrderFooter) {
      findViewById<TextView>(R.id.eulaTextView).visibility = View.VISIBLE

      /* the part after the line break is styled as a link */
      val builder = SpannableStringBuilder()
      val text = context.getString(R.string.terms_and_cond_apply_for_order)
      builder.append(text)
      // The text must contain a line break: indexOf gives -1 without one. With a break at 12 in a
      // 30-character text, characters 12 to 29 are blue and underlined.
      val termsAndCondId = text.indexOf('\n')
      val length = text.length
      builder.setSpan(ForegroundColorSpan(Color.BLUE), termsAndCondId, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      builder.setSpan(UnderlineSpan(), termsAndCondId, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      findViewById<TextView>(R.id.eulaTextView).text = builder
      // Opens the configured EULA address with a title and a load-failure message.
      findViewById<TextView>(R.id.eulaTextView).setOnClickListener {
        WebViewActivity.start(context, clientConfig.eulaUrl, context.getString(R.string.activity_title_eula),
            context.getString(R.string.auth_cannot_load_eula))
      }

    } else {
      findViewById<TextView>(R.id.eulaTextView).visibility = View.GONE
    }
  }

  /* Вызываем, когда пользователь выбрал адрес, в котором завершает действие */
  private fun continueAction(pointId: String) {
    // Throws when the chosen address has no action in the current button.
    val actionFound = actionButton.findActionForAddress(pointId) ?: throw IllegalStateException("Cannot continue action")

    val state = actionButton.badge
    // Retry fetches the check-in location, then asks the activity for the check-in type; Finish
    // navigates; any other badge does nothing.
    if (state is CheckInAction.Retry) {
      Analytics.track(OrderPointCloseButtonTapEvent(actionButton.orderId, pointId,
          actionFound.sequence))
      AuthorizationManager.getInstance().currentCourier!!.currentActionManager
        .getCheckInLocation(actionFound.addressLatitude, actionFound.addressLongitude)
        .observeOn(AppSchedulers.mainThreadScheduler)
        .compose(ProgressTransformer(context, context.getString(R.string.checkin_error_refreshing_location)))
        .subscribe({ q ->
          onFinishLocation(actionFound, q.value)
        }) { throwable ->
          if (attached) {
            LocationErrorHandler().handle(throwable, CheckInErrorPresenter(context))
          }
        }.let { RxUtils.keep(it) }
    } else if (state is CheckInAction.Finish) {
      openNavigation(actionButton.orderId, pointId)
    }
  }

  private fun handlePrimaryAction() {
    // Handles the main button: Pending opens rejection, Retry opens check-in issues, three badges
    // go to onButtonBound, and the rest do nothing.
    when (actionButton.badge) {
      is CheckInAction.Pending -> {
        Analytics.track(OrderChangesDeclineButtonTapEvent(actionButton.orderId))
        orderExecutionManager.showRejectDialog(context, actionButton.orderId)
      }
      is CheckInAction.Retry -> {
        Analytics.track(OrderPointFailedDeliveryButtonTapEvent(actionButton.orderId))
        // Like Skip, Retry acts on the first address, so addressActions must be non-empty.
        val action = actionButton.addressActions!![0]
        AuthorizationManager.getInstance().currentCourier!!.currentActionManager
          .getCheckInLocation(action.addressLatitude, action.addressLongitude)
          .observeOn(AppSchedulers.mainThreadScheduler)
          .compose(ProgressTransformer(context, context.getString(R.string.checkin_error_refreshing_location)))
          .subscribe({ q ->
            orderExecutionManager.openCheckinIssues(context as Activity, actionButton.orderId, action.addressId, q.value) }) { throwable ->
            if (attached) {
              LocationErrorHandler().handle(throwable, CheckInErrorPresenter(context))
            }
          }.let { RxUtils.keep(it) }
      }
      is CheckInAction.Start -> {
      }
      is CheckInAction.Finish -> {

      }
      is CheckInAction.Skip -> {
      }
      is CheckInAction.Cancel -> {
      }
      is CheckInAction.Wait -> {
      }
      is CheckInAction.Done -> {
        // Done, TrackedLink and Idle notify onButtonBound, which does nothing unless the callback
        // overrides it.
        actionButtonCallback?.onButtonBound(actionButton)
      }
      is CheckInAction.TrackedLink -> {
        actionButtonCallback?.onButtonBound(actionButton)
      }
      is CheckInAction.Idle -> {
        actionButtonCallback?.onButtonBound(actionButton)
      }
      null -> {}
    }
  }

  /**
   * Implementations must supply state and click handling; onButtonBound is optional and defaults
   * to a no-op.
   */
  abstract class OrderActionCallback {
    abstract fun onStateChanged(state: CheckInAction)
    abstract fun onButtonClick(button: ActionButton)

    open fun onButtonBound(button: ActionButton) {}
  }

}
