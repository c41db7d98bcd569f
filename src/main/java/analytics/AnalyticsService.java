package analytics;

/**
 * The application component's analytics services (ApplicationComponent.getAnalyticsService).
 */
public interface AnalyticsService {
}
