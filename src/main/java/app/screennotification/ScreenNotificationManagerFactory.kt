/*
 * Builds the screen notification manager by passing the database and order provider straight to
 * the implementation.
 */
package app.screennotification

import screennotification.ScreenNotificationManager
import app.db.dao.AppDatabase2
import ru.mibetec.model.order.OrderProviderContract

class ScreenNotificationManagerFactory {

    fun create(database: AppDatabase2, orderProvider: OrderProviderContract): ScreenNotificationManager {
        return ScreenNotificationManagerImpl(database, orderProvider)
    }
}
