/*
 * Re-exports the generated OSM map component layout resource id as a public constant.
 */
package ru.mibetec.map.osm;

public final class OsmMapLayoutIds {
   public static final int layoutId = R.layout.component_osm_map;
}
