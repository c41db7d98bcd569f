package mapevent;

import org.osmdroid.views.MapView;

/**
 * Represents current scrolling X and Y position on map
 */
public class ScrollEvent {
    /** The source of the event (possibly map). */
    protected MapView source;
    /** The scrolling X position. */
    protected int scrollX;
    /** The scrolling Y position. */
    protected int scrollY;

    /**
     * Stores the map and offsets exactly as given; nothing checks their range, so negative offsets
     * pass through.
     */
    public ScrollEvent(MapView source, int x, int y) {
        super();
        this.source = source;
        this.scrollX = x;
        this.scrollY = y;
    }


    @Override
    public String toString() {
        return "ScrollEvent [source=" + source + ", x=" + scrollX + ", y=" + scrollY + "]";
    }
}
