/*
 * Turns push notifications about one COD payment into CodPaymentStatus events on a subject that
 * the provider shares with its polling stream. Each push whose payment_id extra matches this id
 * and whose type is a payment fail or success is emitted and answered with THROW_AWAY. Every other
 * push gets NO_ACTION and is left to the handler.
 */
package com.zenberel.delivery.model.cod

import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract
import com.zenberel.delivery.notifications.push_services.local.NotificationType
import io.reactivex.subjects.PublishSubject
import push.PushNotification
import ru.mibetec.base.utils.StringValue
import vn.mibetec.R

class PaymentPushListener(
        private val paymentId: Int,
        private val subject: PublishSubject<CodPaymentStatus>) : GlobalPushHandlerContract.PushListener {

    override fun onPush(pushNotification: PushNotification): GlobalPushHandlerContract.Action {
        // payment_id arrives as a string; a missing or non-numeric value gives null and never
        // matches.
        val id = pushNotification.extras["payment_id"] as String?
        return if (id != null && id.toIntOrNull() == paymentId) {
            val consumed: Boolean
            when (pushNotification.type) {
                NotificationType.COD_PAYMENT_FAIL -> {
                    // A missing body falls back to the default failure text, as queryStatus does
                    // in the provider.
                    val rawText = pushNotification.extras["body"] as String?
                    val text = if (rawText != null) {
                        StringValue.Raw(rawText)
                    } else {
                        StringValue.Res(R.string.delayed_check_in_dialog_message_failure)
                    }
                    subject.onNext(CodPaymentStatus.Failure(text as StringValue))
                    consumed = true
                }
                NotificationType.COD_PAYMENT_SUCCESS -> {
                    subject.onNext(CodPaymentStatus.Complete)
                    consumed = true
                }
                else -> {
                    consumed = false
                }
            }

            // THROW_AWAY is returned only for pushes that were emitted; pushes of other types for
            // this payment get NO_ACTION.
            if (consumed) {
                GlobalPushHandlerContract.Action.THROW_AWAY
            } else {
                GlobalPushHandlerContract.Action.NO_ACTION
            }
        } else {
            GlobalPushHandlerContract.Action.NO_ACTION
        }
    }
}
