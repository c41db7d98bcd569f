package courier;

/**
 * Told when a courier's session begins (AuthorizationManager, after a registration signs the courier in).
 */
public interface CourierSessionNotifier {
    void onCourierLoggedIn();
}
