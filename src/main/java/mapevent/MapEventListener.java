package mapevent;

/**
 * An object that listen when map change its state such as scrolling and zooming
 */
public interface MapEventListener {

    /**
     * Call when map has started or change scrolling position
     * @param event scrolling event state
     * @return Is this event was handled by someone of listeners
     */
    boolean onScroll(ScrollEvent event);

    /**
     * Call when map has started or change zoom value
     * @param event zooming event state
     * @return Is this event was handled by someone of listeners
     */
    boolean onZoom(ZoomEvent event);
}
