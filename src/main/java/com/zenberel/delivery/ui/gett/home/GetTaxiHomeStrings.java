package com.zenberel.delivery.ui.gett.home;

import com.github.terrakok.cicerone.Screen;

/**
 * Every lookup returns a screen to navigate to, including the one looked up by key.
 */
public interface GetTaxiHomeStrings
{
    Screen getOrderStrings();

    Screen getCourierStrings();

    Screen getMapStrings();

    Screen getErrorStrings();

    Screen getStringByKey(String key);
}
