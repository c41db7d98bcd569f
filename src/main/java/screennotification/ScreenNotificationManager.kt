/*
 * Declares how screen notifications are handled from a push's extras and then shown, by id or as
 * the next one, each as a Completable.
 */
package screennotification

import android.content.Context
import com.zenberel.delivery.ui.DeliveryActivity
import io.reactivex.Completable

interface ScreenNotificationManager {
    fun handlePush(context: Context, notificationExtras: Map<String, String>): Completable

    fun showNotificationById(context: DeliveryActivity, id: Long): Completable

    fun showNextNotification(context: DeliveryActivity): Completable
}
