package requisite2;

/**
 * View contract for the upload of one file requisite: the upload button's icons and state, the picker and the outcome.
 */
public interface RequisiteUploadView {
    void openFilePicker();
    void updateIcons(int startIcon, int endIcon, boolean enabled, boolean activated);
    void showError(CharSequence message);
    void showEditDisabledAlert();
    void showSuccess(CharSequence message);
    void showFileTooLargeAlert();
}
