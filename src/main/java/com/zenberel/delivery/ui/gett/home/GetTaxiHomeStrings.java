package com.zenberel.delivery.ui.gett.home;

import navigation.AddressSelectionScreen;

/**
 * Every lookup returns an AddressSelectionScreen, including the one looked up by key.
 */
public interface GetTaxiHomeStrings
{
    AddressSelectionScreen getOrderStrings();

    AddressSelectionScreen getCourierStrings();

    AddressSelectionScreen getMapStrings();

    AddressSelectionScreen getErrorStrings();

    AddressSelectionScreen getStringByKey(String key);
}
