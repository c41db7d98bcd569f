package ru.mibetec.ui.address_selection;

/**
 * Resource ids of the address suggestion list: the suggestion row's view type and its two texts.
 */
public final class IdRes {

	public final static int itemSectionHeader = R.id.item_section_header;
	public final static int addressTitle = R.id.address_title;
	public final static int addressSubtitle = R.id.address_subtitle;
}
