package util.activation;

/**
 * Something that can be switched on and off, such as a camera.
 */
public interface Activatable {
    void activate();

    void deactivate();
}
