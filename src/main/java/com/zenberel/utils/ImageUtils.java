/*
 * Loads a photo scaled and turned upright, and starts an image picker from either an Activity or a
 * Fragment. loadOrientedBitmap reuses BitmapLoader.decode for a bounds pass and a sampled decode,
 * then reads the file's EXIF orientation and rotates the bitmap to match. pickImage builds a
 * content-picker intent and starts it from whichever host was passed, so the result returns to
 * that host's onActivityResult.
 */
package com.zenberel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;

public class ImageUtils {
    public static Bitmap loadOrientedBitmap(File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapLoader.decode(file, options);
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        // Sampling keeps the longer side at most 1280 px, for example 4000x3000 halves to 2000
        // then 1000 and decodes with inSampleSize 4.
        if (options.outWidth > 1280 || options.outHeight > 1280) {
            int size = options.outWidth > options.outHeight ? options.outWidth : options.outHeight;
            int sampleSize = 1;
            while (size > 1280) {
                size /= 2;
                sampleSize *= 2;
            }
            options2.inSampleSize = sampleSize;
        }
        Bitmap bmp = BitmapLoader.decode(file, options2);
        ExifInterface ei = new ExifInterface(file.getAbsolutePath());
        String exifOrientation = ei.getAttribute(ExifInterface.TAG_ORIENTATION);
        // A missing orientation tag counts as 1, the unrotated case.
        int orientation = 1;
        if (exifOrientation != null) {
            orientation = Integer.parseInt(exifOrientation);
        }
        int rotate = 0;
        // Only orientations 6, 3 and 8 rotate; any other value, mirrored ones included, returns
        // the decoded bitmap unchanged.
        switch(orientation) {
            case 6:
                rotate = 90;
                break;
            case 3:
                rotate = 180;
                break;
            case 8:
                rotate = 270;
                break;
        }
        if (rotate != 0) {
            // Getting width & height of the given image.
            int w = bmp.getWidth();
            int h = bmp.getHeight();
            Matrix mtx = new Matrix();
            mtx.setRotate(rotate, w / 2f, h / 2f);
            // Rotating Bitmap
            Bitmap rotatedBMP = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mtx, true);
            return rotatedBMP;
        }
        return bmp;
    }

    private static Context toContext(Object context) {
        return context instanceof Activity ? (Activity) context : ((Fragment) context).getActivity();
    }

    private static Intent createPickImageIntent(Context context, boolean requireNonZeroSize) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        // The "crop" extra is added only when the caller requires a non-empty result.
        if (requireNonZeroSize) {
            intent.putExtra("crop", "true");
        }
        return intent;
    }

    public static void pickImage(Object context, boolean requireNonZeroSize, int requestCode) {

        Intent intent = createPickImageIntent(toContext(context), requireNonZeroSize);
        // Any host that is not an Activity is cast to Fragment, so other types throw
        // ClassCastException.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            ((Fragment) context).startActivityForResult(intent, requestCode);
        }
    }
}
