/*
 * Re-exports three generated view resource ids, for tiles, map and overlay, as constants.
 */
package ru.mibetec.map.osm;

public final class OsmMapIds {
   public static final int tileLayerId = R.id.tiles_layer;
   public static final int mapViewId = R.id.map;
   public static final int mapOverlayId = R.id.overlay;
}
