/*
 * Declares one method that builds a navigation Screen from an order id, currency symbol, check-in
 * issue and task location.
 */
package ru.mibetec.ui.checkin_issues;

import android.location.Location;

import com.github.terrakok.cicerone.Screen;

import returnaddress.CheckinIssue;

public interface CheckInIssuesPresenterAssistedFactory {

  Screen create(
      String orderId, String currencySymbol, CheckinIssue checkinIssue, Location taskLocation);
}
