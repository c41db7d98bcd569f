package mapevent;

import org.osmdroid.views.MapView;

/**
 * Represents current zoom on map
 */
public class ZoomEvent {
    /** The source of the event (possibly map). */
    protected MapView source;
    /** The zoom level. */
    protected double zoomLevel;

    /**
     * The zoom level is kept as a double with no clamping or rounding, so fractional levels
     * survive.
     */
    public ZoomEvent(MapView source, double zoomLevel) {
        super();
        this.source = source;
        this.zoomLevel = zoomLevel;
    }

    @Override
    public String toString() {
        return "ZoomEvent [source=" + source + ", zoomLevel=" + zoomLevel + "]";
    }
}
