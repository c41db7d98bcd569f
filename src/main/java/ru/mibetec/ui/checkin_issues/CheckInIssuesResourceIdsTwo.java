/*
 * Re-exports the content padding dimension resource id as a constant.
 */
package ru.mibetec.ui.checkin_issues;

public final class CheckInIssuesResourceIdsTwo {
	public static final int resourceIdOne = vn.mibetec.R.dimen.content_padding;
}
