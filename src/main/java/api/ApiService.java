package api;

/**
 * The application component's network APIs (ApplicationComponent.getApiService).
 */
public interface ApiService {
}
