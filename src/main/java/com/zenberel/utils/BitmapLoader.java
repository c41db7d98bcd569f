/*
 * Decodes image files into bitmaps scaled down while decoding, so large images never get loaded at
 * full size. Each public loader calls decode twice: first with inJustDecodeBounds, which fills
 * only outWidth and outHeight, then for real with a power-of-two inSampleSize chosen from the
 * longer side.
 */
package com.zenberel.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {
    public static Bitmap loadSampled(File file) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(file, options);
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        // Only images with a side over 1024 px are sampled, for example 3000x2000 halves
        // 3000→1500→750 and decodes with inSampleSize 4.
        if (options.outWidth > 1024 || options.outHeight > 1024) {
            int size = options.outWidth > options.outHeight ? options.outWidth : options.outHeight;
            int sampleSize = 1;
            while (size > 1024) {
                size /= 2;
                sampleSize *= 2;
            }
            options2.inSampleSize = sampleSize;
        }
        return decode(file, options2);
    }

    public static Bitmap loadThumbnail(File file) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(file, options);
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        // The branch opens for width over 196 or height over 512, but the loop still halves only
        // while the longer side exceeds 1024, so 800x600 keeps inSampleSize 1.
        if (options.outWidth > 196 || options.outHeight > 512) {
            int size = options.outWidth > options.outHeight ? options.outWidth : options.outHeight;
            int sampleSize = 1;
            while (size > 1024) {
                size /= 2;
                sampleSize *= 2;
            }
            options2.inSampleSize = sampleSize;
        }
        return decode(file, options2);
    }

    static Bitmap decode(File file, BitmapFactory.Options options) throws FileNotFoundException {
        InputStream in = new BufferedInputStream(new FileInputStream(file));
        try {
            // With inJustDecodeBounds set this returns null and only fills the options; the
            // finally block closes the stream either way, ignoring close errors.
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }


}
