package requiredupdate;

/**
 * Interface for displaying errors
 */
public interface ErrorView {
    void showError(String message);
    /**
     * Like showError, but with a title shown alongside the message.
     */
    void showErrorWithTitle(String title, String message);
    void dismiss();
}
