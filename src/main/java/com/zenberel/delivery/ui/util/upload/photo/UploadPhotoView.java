/*
 * Calls the photo upload presenter makes on its screen. It is a plain interface with no Moxy
 * strategies, so nothing is queued or replayed.
 */
package com.zenberel.delivery.ui.util.upload.photo;

public interface UploadPhotoView {
    void showImageSourceSelector();
    void setCropParams(int start, int end, boolean enabled, boolean activated);
    void showError(CharSequence error);
    void showProgress();
    void hideProgress();
    void showMessage(CharSequence message);
}
