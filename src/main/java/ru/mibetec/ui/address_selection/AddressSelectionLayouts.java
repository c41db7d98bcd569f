/*
 * Layout resource ids for the address selection screen and for one address list item.
 */
package ru.mibetec.ui.address_selection;

public final class AddressSelectionLayouts {

    public final static int addressSelectionLayoutId = R.layout.address_selection_layout;
    public final static int addressItemLayoutId = R.layout.item_address;
}
