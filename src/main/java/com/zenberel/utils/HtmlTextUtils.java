/*
 * Shows HTML in a TextView with its links routed to a callback instead of the default link
 * handling. Each URLSpan from the parsed HTML is swapped for a ClickableSpan over the same range,
 * and the text view gets a movement method so those spans receive taps.
 */
package com.zenberel.utils;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

public class HtmlTextUtils {

    public static void setHtmlWithLinks(TextView textView, String text, UrlClickListener listener) {
        Spanned source = Html.fromHtml(text);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(source);
        URLSpan[] spans = strBuilder.getSpans(0, source.length(), URLSpan.class);
        for (final URLSpan span : spans) {
            replaceUrlSpan(strBuilder, span, listener);
        }
        textView.setText(strBuilder);
        // Without LinkMovementMethod the ClickableSpans are drawn but taps never reach onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void replaceUrlSpan(SpannableStringBuilder builder,
                                       URLSpan span,
                                       UrlClickListener listener) {
        // Range and flags are read before removeSpan, since a removed span no longer has a
        // position in the builder.
        int start = builder.getSpanStart(span);
        int end = builder.getSpanEnd(span);
        int flags = builder.getSpanFlags(span);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The original URLSpan is removed, so with a null listener a tap on the link does
                // nothing.
                if (listener != null) {
                    listener.onUrlClick(span.getURL());
                }
            }
        };
        builder.setSpan(clickableSpan,start, end, flags);
        builder.removeSpan(span);
    }

    public interface UrlClickListener {
        void onUrlClick(String url);
    }
}
