/*
 * Declares a single accessor that returns a raw, untyped Map.
 */
package data.maps;

import java.util.Map;

public interface MapProvider {
    public Map getMap();
}
