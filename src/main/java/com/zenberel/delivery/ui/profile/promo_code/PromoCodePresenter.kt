/*
 * Runs the promo code screen. It renders the courier's own code with reward amounts from the
 * server config, copies that code to the clipboard, and validates and submits a typed code,
 * turning API parameter errors into messages. State is the current courier, the last typed text,
 * and a flag set when a submission ends that makes the next text change or detach reset the input.
 * View calls use !!, so they rely on a view being attached.
 */
package com.zenberel.delivery.ui.profile.promo_code

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable

import io.reactivex.Completable
import app.core.MainSchedulers
import app.resources3.PromoCodeRepository
import appconfig.AppConfigRepository
import clipboard.ClipboardProvider

import java.util.concurrent.TimeUnit

import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.network.error.ApiParameterErrorCode
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseViewPresenter
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.CourierPromocodeCopiedEvent
import ru.mibetec.model.analytics.events.PromoCodeScreenOpenedEvent

import vn.mibetec.R

/**
 * Seconds the copy button stays in its copied state before copyCode's timer restores it.
 */
private const val DIALOG_DISMISS_DELAY = 5L

/**
 * Promo code presenter
 */
class PromoCodePresenter(
    private val promoCodeProvider: PromoCodeRepository,
    private val appConfigProvider: AppConfigRepository,
    private val clipboardProvider: ClipboardProvider,
    private val strings: StringResources
) : BaseViewPresenter<PromoCodeView>() {

    /**
     * Re-read on every attach; when null, rendering hides the card and submission skips the
     * own-code check.
     */
    private var courierWrapper: CourierWrapper? = null

    /**
     * Latest text from setPromoCode; emptied on each attach.
     */
    private var promoCode: String = ""

    /**
     * Set in doFinally once a submission ends; while true, the next text change or detach calls
     * hideProgress and clears it.
     */
    private var promoSubmitted = false

    // region Update listener

    private val updateListener = object : Updatable.UpdateListener {
        override fun onUpdateStarted(updatable: Updatable) {
        }

        // The null check guards the view!! calls inside renderCourierPromo when an update lands
        // while no view is attached.
        override fun onUpdateComplete2(updatable: Updatable) {
            if (view != null) {
                renderCourierPromo()
            }
        }

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
        }
    }

    // endregion


    override fun onViewAttached(view: PromoCodeView) {
        // The listener registered here is removed in onViewDetached, so each attach/detach pair
        // adds and drops it once.
        courierWrapper = AuthorizationManager.getInstance().currentCourier
        courierWrapper?.addOnUpdateListener(updateListener)
        renderCourierPromo()
        // The stored input starts empty; only later text changes fill it.
        promoCode = ""
    }

    override fun onViewDetached() {
        courierWrapper?.removeOnUpdateListener(updateListener)
        // If a submission ended since the last edit, the input goes back to neutral before the
        // view leaves.
        if (promoSubmitted) {
            view!!.hideProgress()
            promoSubmitted = false
        }
    }

    private fun renderCourierPromo() {
        val courierPromoCode = courierWrapper?.model?.promoCode
        // A null or blank own code, including when no courier is loaded, hides the card.
        if (courierPromoCode.isNullOrBlank()) {
            view!!.hideKeyboard()
        } else {
            val config = appConfigProvider.serverConfig
            // Each reward appears under two key names, so a template written with either name gets
            // filled.
            val inputValues = hashMapOf<String, String>(
                "promo_reward_registration" to config.promoRegistrationReward.toString(),
                "promo_reward_first_order" to config.promoFirstOrderReward.toString(),
                "promo_reward_fifth_order" to config.promoFifthOrderReward.toString(),
                "registration_reward" to config.promoRegistrationReward.toString(),
                "first_order_reward" to config.promoFirstOrderReward.toString(),
                "fifth_order_reward" to config.promoFifthOrderReward.toString()
            )
            // Falls back to positional formatting when placeholders are left unresolved
            val title = strings.formatWithMap(R.string.my_promo_code_title, inputValues)
                .takeIf { !it.contains("%\\d\\\$s".toRegex()) }
                ?: strings.format(R.string.my_promo_code_title,
                    config.promoRegistrationReward.toString(),
                    config.promoFirstOrderReward.toString(),
                    config.promoFifthOrderReward.toString())
            // Same fallback as the title. If map formatting leaves "Earn %1$s", positional
            // formatting fills %1$s with the registration reward, %2$s with the first-order reward
            // and %3$s with the fifth-order reward.
            val description = strings.formatWithMap(R.string.my_promo_code_description, inputValues)
                .takeIf { !it.contains("%\\d\\\$s".toRegex()) }
                ?: strings.format(R.string.my_promo_code_description,
                    config.promoRegistrationReward.toString(),
                    config.promoFirstOrderReward.toString(),
                    config.promoFifthOrderReward.toString())
            // courierPromoCode is smart-cast to non-null because the blank check above failed.
            view!!.showDialog(title, description, courierPromoCode)
        }
    }

    // region Analytics

    fun onScreenOpened() {
        Analytics.track(PromoCodeScreenOpenedEvent.instance)
    }

    // endregion

    fun copyCode() {
        Analytics.track(CourierPromocodeCopiedEvent.instance)
        // Copies the courier's own code, not the typed text; both !! need a loaded courier that
        // has a code.
        val promoCode = courierWrapper!!.model.promoCode!!
        clipboardProvider.copy(promoCode)
        view!!.clearInput()
        // After 5 seconds close runs on the main scheduler; the timer is registered through
        // addDisposable.
        val timer = Completable.timer(DIALOG_DISMISS_DELAY, TimeUnit.SECONDS)
            .observeOn(MainSchedulers.main)
            .subscribe {
                view!!.close()
            }
        timer.addDisposable()
    }

    fun setPromoCode(promoCode: String) {
        this.promoCode = promoCode
        if (promoSubmitted) {
            view!!.hideProgress()
            promoSubmitted = false
        }
    }

    fun submitPromoCode() {
        // Empty or whitespace-only input is rejected locally, with no request.
        if (promoCode.isBlank()) {
            view!!.showMessage(strings.getString(R.string.input_promo_code_error_is_empty))
            return
        }

        // The match is exact, so the own code typed with different case or extra spaces is not
        // caught here and goes to the server.
        if (promoCode == courierWrapper?.model?.promoCode) {
            view!!.showMessage(strings.getString(R.string.input_promo_code_error_is_own))
            return
        }

        // The doOnSubscribe step shows the spinner and the doFinally step restores the button and marks the code as
        // submitted. The first lambda then shows the accepted state, and the one taking e shows a
        // mapped error.
        val submission = promoCodeProvider.submitPromoCode(promoCode)
            .observeOn(MainSchedulers.main)
            .doOnSubscribe {
                view!!.showProgress()
            }
            .doFinally {
                // doFinally runs after either callback, so the flag is set on both success and
                // failure.
                promoSubmitted = true
                view!!.openSettings()
            }
            .subscribe(
                {
                    view!!.showError(strings.getString(R.string.input_promo_code_activated_description))
                },
                { e ->
                    val promoError = (e as? ApiException)?.error?.parameterErrorCode
                    // Only an ApiException carries a parameter code; any other error yields null
                    // and falls to the generic network message. MIN_LENGTH and MAX_LENGTH share
                    // the invalid-code text with INVALID_PROMO_CODE.
                    val message = when (promoError) {
                        ApiParameterErrorCode.MIN_LENGTH,
                        ApiParameterErrorCode.MAX_LENGTH,
                        ApiParameterErrorCode.INVALID_PROMO_CODE -> {
                            strings.getString(R.string.input_promo_code_error_invalid)
                        }
                        ApiParameterErrorCode.INVALID_PROMO_CODE_ACTION_TIME -> {
                            strings.getString(R.string.input_promo_code_error_expired)
                        }
                        ApiParameterErrorCode.INVALID_PROMO_CODE_ALREADY_USED -> {
                            strings.getString(R.string.input_promo_code_error_already_used)
                        }
                        else -> strings.getString(R.string.generic_network_error)
                    }

                    view!!.showMessage(message)
                })
        // Registered like the copy timer; only the subscription handle is kept, not the result.
        submission.addDisposable()
    }
}
