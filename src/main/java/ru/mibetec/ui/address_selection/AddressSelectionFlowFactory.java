/*
 * Builds the address selection screen from a title, an empty-query hint, a selection mode and an
 * initial address.
 */
package ru.mibetec.ui.address_selection;

import navigation.AddressSelectionScreen;

import ru.mibetec.model.shared.AddressSelectionMode;

public interface AddressSelectionFlowFactory {
    AddressSelectionScreen create(String title, String emptyQueryHint, AddressSelectionMode selectMode, String initialAddress);
}
