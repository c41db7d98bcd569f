/*
 * Turns OTP-code pushes into a stream of one-time passwords. A behavior processor holds the latest
 * value, starting as Empty, so observers get it at once on subscribe. clearOtp resets it to Empty.
 */
package app.push.otp

import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract
import com.zenberel.delivery.notifications.push_services.local.NotificationType
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import push.PushNotification
import app.validation.ValidationResult

class OneTimePasswordPushHandler : GlobalPushHandlerContract.PushListener {

	private val processor: BehaviorProcessor<OneTimePasswordValue> = BehaviorProcessor.createDefault(OneTimePasswordValue.Empty)

	override fun onPush(pushNotification: PushNotification): GlobalPushHandlerContract.Action {
		return when (pushNotification.type) {
			NotificationType.OTP_CODE -> {
				// A push without a "code" extra publishes nothing and leaves the last value in
				// place.
				val otpCode = pushNotification.extras["code"] as String?
				otpCode?.let { processor.onNext(OneTimePasswordValue.Code(ValidationResult.Valid(it))) }
				// Every push, handled or not, returns NO_ACTION.
				GlobalPushHandlerContract.Action.NO_ACTION
			}
			else -> {
				GlobalPushHandlerContract.Action.NO_ACTION
			}
		}
	}

	/**
	 * hide() keeps subscribers from pushing values into the processor.
	 */
	fun observeOtp(): Flowable<OneTimePasswordValue> = processor.hide()

	fun clearOtp() {
		processor.onNext(OneTimePasswordValue.Empty)
	}
}
