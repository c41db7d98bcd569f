/*
 * Re-exports the generated Google map component layout resource id as a public constant.
 */
package ru.mibetec.map.google;

public final class GoogleMapLayoutIds {
   public static final int layoutId = R.layout.component_google_map;
}
