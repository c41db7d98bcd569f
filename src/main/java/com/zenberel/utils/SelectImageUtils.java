/*
 * Gets photos and videos from the camera or the gallery and hands them to a callback as one temp
 * file. Camera and gallery are started with fixed request codes that handleResult later decodes,
 * and gallery picks are first copied from their content URI into temp.png in the app's external
 * pictures folder. Every path hands the callback that same file, optionally checked for being
 * non-empty, so each new result overwrites the last. Errors during result handling show an alert
 * instead of reaching the caller.
 */
package com.zenberel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.fragment.app.Fragment;

import com.zenberel.delivery.ui.camera.CameraActivity;
import com.zenberel.delivery.ui.camera.PhotoType;
import com.zenberel.delivery.ui.camera.PhotoTypeContract;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.EnumSet;

import app.picker.AlertHelper;
import logging.Logger;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.country.PrefsCountryProvider;
import ru.mibetec.model.courier.local.models.Photo;

import vn.mibetec.R;

public class SelectImageUtils {
    /**
     * Both callbacks receive the same temp file; an IOException thrown by onPhotoSelected is
     * caught in handleResult and shown as an error alert.
     */
    public interface ResultCallback {
        void onPhotoSelected(File filePath, Intent returnableExtra) throws IOException;

        void onMediaSelected(File filePath, Intent returnableExtra);
    }

    /**
     * Overwrites temp.png with the content at src. Open and copy failures, including unmounted
     * storage, are logged and reach the caller as an IOException, as do failures while closing.
     */
    public static void copyUriToTempFile(Context context, Uri src) throws IllegalStateException, IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(src);
            out = new BufferedOutputStream(new FileOutputStream(getTempImageFile(context)), 8192);

            int read;
            byte[] bytes = new byte[8192];

            // Copies in 8 KB chunks until read returns -1.
            while ((read = in.read(bytes)) > 0) {
                out.write(bytes, 0, read);
            }

        } catch (Exception e) {
            Logger.error(e.getMessage());
            throw new IOException(e);
        } finally {
            if (in != null)
                in.close();
            // Closing the buffered output stream flushes its last bytes into the file, so the copy
            // is complete only after this close.
            if (out != null)
                out.close();
        }
    }

    public static void saveBitmapToTempFile(Context context, Bitmap bitmap) throws IllegalStateException, IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // PNG is lossless, so the quality argument 0 is ignored and the whole bitmap is
            // encoded into memory before writing.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
            byte[] bitmapdata = baos.toByteArray();
            in = new ByteArrayInputStream(bitmapdata);
            out = new BufferedOutputStream(new FileOutputStream(getTempImageFile(context)), 8192);

            int read;
            byte[] bytes = new byte[8192];

            while ((read = in.read(bytes)) > 0) {
                out.write(bytes, 0, read);
            }

        } catch (Exception e) {
            // Unlike copyUriToTempFile, failures here are only logged and not rethrown; only
            // errors while closing reach the caller.
            Logger.error(e.getMessage());
        } finally {
            if (in != null)
                in.close();
            if (out != null)
                out.close();
        }
    }

    private static Context toContext(Object context) {
        return context instanceof Activity ? (Activity)context : ((Fragment)context).getActivity();
    }

    public static File getTempImageFile(Context context) throws IllegalStateException, IOException {
        String state = Environment.getExternalStorageState();
        // Throws IllegalStateException rather than IOException when external storage is not
        // mounted.
        if (!state.equals(Environment.MEDIA_MOUNTED))
            throw new IllegalStateException("SD card is not mounted");

        File appFiles = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(appFiles, "temp.png");
        // The file is created once and later reused, so callers always get the same path.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        return file;
    }

    public static void handleActivityResult(Activity context, ResultCallback callback,
                                            boolean requireNonZeroSize,
                                            int requestCode, int resultCode, Intent data) {
        handleResult(context, callback, requireNonZeroSize, requestCode, resultCode, data);
    }

    public static void handleFragmentResult(Fragment context, ResultCallback callback,
                                            boolean requireNonZeroSize,
                                            int requestCode, int resultCode, Intent data) {
        handleResult(context, callback, requireNonZeroSize, requestCode, resultCode, data);
    }

    private static void handleResult(Object context, ResultCallback callback,
                                     boolean requireZeroSize,
                                     int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped before data is touched; an OK result must come
        // with a non-null data intent.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // The extra is passed unchanged to the callback and may be null.
        Intent returnableData = data.getParcelableExtra("returnable_data");

        try {
            // 1000 is the camera; 1002 and 1003 are gallery picks that are first copied into the temp file.
            // 1001 and 1003 go to onMediaSelected; any other code is ignored.
            switch (requestCode) {
                // photo taken with the camera
                case 1000:
                    if (callback != null)
                        callback.onPhotoSelected(checkedTempFile(context, requireZeroSize), returnableData);
                    break;
                // photo picked from the gallery
                case 1002:
                    Uri uri = data.getData();
                    copyUriToTempFile(toContext(context), uri);
                    if (callback != null)
                        callback.onPhotoSelected(checkedTempFile(context, requireZeroSize), returnableData);
                    break;
                case 1001:
                    if (callback != null)
                        callback.onMediaSelected(checkedTempFile(context, requireZeroSize), returnableData);
                    break;
                case 1003:
                    copyUriToTempFile(toContext(context), data.getData());
                    if (callback != null)
                        callback.onMediaSelected(checkedTempFile(context, requireZeroSize), returnableData);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, from copying, the size check or the callback, shows the same camera
            // error alert.
            AlertHelper.showTitledMessage(R.string.error, R.string.photo_cannot_use_camera);
        }
    }

    private static File checkedTempFile(Object context, boolean requireNonZeroSize) throws IOException {
        File file = getTempImageFile(toContext(context));
        // An empty file is rejected only when the caller asked for a non-zero size.
        if (requireNonZeroSize && file.length() == 0)
            throw new IOException("Selected file is empty");
        return file;
    }

    public enum MediaType {
        PHOTO,
        VIDEO
    }

    public static void pickFromGallery(Object context, EnumSet<MediaType> mediaTypes) {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            // PHOTO takes priority: a set with both types opens the image picker, and an empty set
            // opens the video picker.
            if (mediaTypes.contains(MediaType.PHOTO)) {
                intent.setType("image/*");
                startActivityForResult2(context, intent, 1002);
            } else {
                intent.setType("video/*");
                startActivityForResult2(context, intent, 1003);
            }
        } catch (Exception e) {
            // Any exception from starting the picker, such as no app to handle it, shows the
            // gallery error alert.
            AlertHelper.showTitledMessage(R.string.error, R.string.photo_cannot_use_gallery);
        }
    }

    private static void startActivityForResult2(Object context, Intent intent, int code) {
        if (context instanceof Activity) {
            ((Activity)context).startActivityForResult(intent, code);
        } else {
            ((Fragment)context).startActivityForResult(intent, code);
        }
    }

    public static void openCamera(Fragment fragment, PhotoTypeContract contract) {
        openCameraWithIntent(fragment, contract, null);
    }

    private static void openCameraWithIntent(Fragment fragment, PhotoTypeContract contract, Intent data) {
        // Request code 1000 is the camera case that handleResult reads back from the temp file.
        CameraActivity.startFromFragment(fragment, 1000, null, contract, data);
    }

    public static void openCameraForType(Fragment fragment, Photo.Type type) {
        // The photo type is looked up for the fallback country stored in prefs.
        Country country = PrefsCountryProvider.getProvider().getFallbackCountry();
        openCameraWithIntent(fragment,PhotoType.Companion.findPhotoType(type, country), null);
    }

    public static void openCameraForTypeWithIntent(Fragment fragment, Photo.Type type, Intent data) {
        Country country = PrefsCountryProvider.getProvider().getFallbackCountry();
        openCameraWithIntent(fragment,PhotoType.Companion.findPhotoType(type, country), data);
    }
}
