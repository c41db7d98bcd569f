package storage;

/**
 * The application component's storage services (ApplicationComponent.getStorageService).
 */
public interface StorageService {
}
