/*
 * Holds two int resource id constants with consecutive values.
 */
package ru.mibetec.ui.checkin_issues;

public final class CheckInIssuesResourceIdsThree {
	public static final int resourceIdOne = 2131492937;

	public static final int resourceIdTwo = 2131492938;
}
