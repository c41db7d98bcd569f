package com.zenberel.delivery.ui.util.upload.photo;

/**
 * View contract for photo upload. Progress is toggled through separate show and hide calls.
 */
public interface UploadPhotoView {
    void showPhotoSourceDialog();
    void setCropParams(int aspectX, int aspectY, boolean showCropFrame, boolean circleCrop);
    void showError(CharSequence error);
    void showProgress();
    void hideProgress();
    void showMessage(CharSequence message);
}
