/*
 * Re-exports the generated map view resource id as a public int constant.
 */
package ru.mibetec.map.google;

public final class GoogleMapIds {
   public static final int mapId = R.id.map;
}
