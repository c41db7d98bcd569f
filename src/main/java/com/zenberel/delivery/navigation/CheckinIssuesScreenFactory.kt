/*
 * Turns a check-in issue for an order and address, together with an optional device location, into
 * a ReturnOptionsScreen for the check-in issues presenter.
 */
package com.zenberel.delivery.navigation

import android.location.Location
import returnaddress.CheckinIssue
import ru.mibetec.ui.checkin_issues.CheckInIssuesPresenterAssistedFactory
import ru.mibetec.ui.return_options.ReturnOptionsScreen

class CheckinIssuesScreenFactory : CheckInIssuesPresenterAssistedFactory {
    /**
     * location may be null and is passed on as it is; each call builds a new screen.
     */
    override fun create(orderId: String, addressId: String, checkinIssue: CheckinIssue, location: Location?): ReturnOptionsScreen {
        return ReturnOptionsScreen(orderId, addressId, checkinIssue, location)
    }
}
