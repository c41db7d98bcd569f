/*
 * An EditText that draws a suffix string just after the typed text and shows its error message in
 * a resource colour. The suffix is painted in onDraw with a TextPaint whose colour and size are
 * copied once after inflation.
 */
package com.zenberel.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.EditText;

import vn.mibetec.R;

public class SuffixEditText extends EditText {

	private String suffix = "";

	public SuffixEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getText().length() == 0)
			return;
		String text = getText().toString();
		// The x position is the typed text's measured width plus left padding, and the suffix
		// starts 10 px further right on the text baseline.
		int textWidth = (int) textPaint.measureText(text) + getPaddingLeft();
		canvas.drawText(suffix, textWidth + 10, getBaseline(), textPaint);
	}

	TextPaint textPaint = new TextPaint();

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The paint copies colour and size only here, so later changes to the view's text colour
		// or size are not reflected in the suffix.
		textPaint.setColor(getCurrentTextColor());
		textPaint.setTextSize(getTextSize());
		textPaint.setTextAlign(Paint.Align.LEFT);
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	@Override
	public void setError(CharSequence error) {
		if (error == null) {
			super.setError(null);
			return;
		}
		// The mask drops the alpha byte so the colour fits a font tag, for example 0xFFE53935
		// becomes e53935.
		super.setError(Html.fromHtml(String.format("<font color='#%s'>%s</font>", Integer.toHexString(getContext().getResources().getColor(R.color.edittext_error_color) & 0x00FFFFFF), error)));
	}
}
