package courier;

/**
 * The application component's courier services (ApplicationComponent.getCourierService).
 */
public interface CourierService {
}
