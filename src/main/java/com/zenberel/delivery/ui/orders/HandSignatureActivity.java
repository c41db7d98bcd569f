/*
 * Lets the client draw a signature with a finger, then writes it as a PNG and returns an OK result
 * with the name and position typed below it. The drawing lives only in the custom view's Path:
 * Clear resets it, and Done renders the whole view into a bitmap. If the file cannot be written,
 * the activity ends with a cancelled result instead.
 */
package com.zenberel.delivery.ui.orders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenberel.delivery.ui.DeliveryActivity;
import com.zenberel.utils.SelectImageUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import appconfig.AppConfigRepository;
import logging.Logger;
import vn.mibetec.R;

/**
 * The client signs on the screen. Done writes the signature to the shared temp image file and
 * returns the caller's data with the recipient's name and position; the caller sends the picture.
 */
public class HandSignatureActivity extends DeliveryActivity {

    AppConfigRepository appConfigRepository;

    private SignatureView signatureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hand_signature_activity);

        ((TextView) findViewById(R.id.titleView)).setText(getIntent().getStringExtra("title"));
        signatureView = new SignatureView(this);
        ((FrameLayout) findViewById(R.id.signatureContainer)).addView(signatureView);
        findViewById(R.id.clearButton).setOnClickListener(v -> signatureView.clear());
        findViewById(R.id.doneButton).setOnClickListener(v -> onDoneClicked());
    }

    private void onDoneClicked() {
        // FileOutputStream truncates the file, so each Done replaces the previous picture;
        // try-with-resources closes the stream whether or not compress succeeds.
        try (OutputStream out = new FileOutputStream(SelectImageUtils.getTempImageFile(this))) {
            // PNG is lossless, so the quality of 100 has no effect; an untouched view still saves
            // a plain white image.
            signatureView.toBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Logger.error("HandSignature", "Cannot save the signature", e);
            // The cancelled result carries no intent, so the caller gets neither the returnable
            // data nor the recipient fields.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        Intent result = new Intent();
        result.putExtra("INTENT_PARAM_RETURNABLE_DATA", (Intent) getIntent().getParcelableExtra("INTENT_PARAM_RETURNABLE_DATA"));
        // An empty field comes back as an empty string, never null.
        result.putExtra("INTENT_PARAM_RECIPIENT_FULL_NAME", ((EditText) findViewById(R.id.recipientFullNameEdit)).getText().toString());
        result.putExtra("INTENT_PARAM_RECIPIENT_POSITION", ((EditText) findViewById(R.id.recipientPositionEdit)).getText().toString());
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Draws the finger's strokes in black on white.
     */
    private static class SignatureView extends View {
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SignatureView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6f);
            setBackgroundColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Each ACTION_DOWN starts a new stroke in the same path, so earlier strokes stay;
            // other actions, such as ACTION_UP, add no point but still redraw.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                path.lineTo(event.getX(), event.getY());
            }
            invalidate();
            // Returning true claims the gesture, so the view keeps receiving the move events that
            // follow the down.
            return true;
        }

        void clear() {
            path.reset();
            invalidate();
        }

        Bitmap toBitmap() {
            // createBitmap rejects a zero size, so a view that has not been laid out yet gives a
            // 1×1 bitmap instead of throwing.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            // View.draw paints the white background as well as the strokes, so the saved image is
            // opaque.
            draw(new Canvas(bitmap));
            return bitmap;
        }
    }
}
