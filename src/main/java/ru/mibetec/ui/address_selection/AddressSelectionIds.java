/*
 * Android view ids for the confirm button, title, icon and progress views, gathered as constants.
 */
package ru.mibetec.ui.address_selection;

public final class AddressSelectionIds {

	public final static int confirmButtonId = R.id.confirm_button;
	public final static int titleId = R.id.title;
	public final static int iconId = R.id.icon;
	public final static int progressId = R.id.progress;
}
