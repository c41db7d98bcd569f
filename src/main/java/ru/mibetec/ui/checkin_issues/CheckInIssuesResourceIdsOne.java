/*
 * Holds a single int resource id constant for reference from code.
 */
package ru.mibetec.ui.checkin_issues;

public final class CheckInIssuesResourceIdsOne {
	public static final int resourceIdOne = 2131034557;
}
