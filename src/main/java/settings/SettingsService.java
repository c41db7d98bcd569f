package settings;

/**
 * The application component's settings services (ApplicationComponent.getSettingsService).
 */
public interface SettingsService {
}
