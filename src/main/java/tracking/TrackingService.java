package tracking;

/**
 * The application component's location tracking services (ApplicationComponent.getTrackingService).
 */
public interface TrackingService {
}
