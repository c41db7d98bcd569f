/*
 * Shows the image file whose path comes in the INTENT_PARAM_IMAGE extra, scaled down to fit inside
 * the screen, and logs a screen view on each resume.
 */
package com.zenberel.delivery.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.screens.AnalyticsScreens;

public class FullscreenImageActivity extends DeliveryActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        final Bundle extras = getIntent().getExtras();
        final String imagePath = extras.getString("INTENT_PARAM_IMAGE");
        
        // decodeFile returns null when the file can't be read or decoded, which leaves the view
        // empty.
        Bitmap image = BitmapFactory.decodeFile(imagePath);
        ImageView fullscreenImageView = new ImageView(this);
        fullscreenImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        fullscreenImageView.setImageBitmap(image);
        setContentView(fullscreenImageView);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Tracked on resume, so returning to this screen counts again.
        Analytics.trackScreen(AnalyticsScreens.FULLSCREEN_IMAGE);
    }
}
