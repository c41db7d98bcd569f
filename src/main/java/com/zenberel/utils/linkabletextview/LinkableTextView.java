/*
 * TextView that shows a string with its links made clickable. setLinkableText runs the text
 * through LinkParser, attaches one ClickableSpan per LinkInfo over the parsed text, and enables
 * LinkMovementMethod so taps reach the spans. On a tap, an optional UriClickHandler gets the link
 * first. If the handler does not consume it, the link's UrlType decides the Intent: an ACTION_VIEW
 * intent for RAW, order details for ORDER, or a profile screen.
 */
package com.zenberel.utils.linkabletextview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenberel.delivery.ui.orders.OrderDetailsActivity;
import com.zenberel.delivery.ui.profile.ProfileActivity;
import com.zenberel.delivery.ui.profile.ProfileScreen;

import logging.Logger;

public class LinkableTextView extends AppCompatTextView {

    /**
     * Return true from handleUri to consume the tap and suppress the default navigation.
     */
    public interface UriClickHandler {
        boolean handleUri(LinkClickData uri);
    }

    private final LinkParser linkParser = new LinkParser();
    private UriClickHandler clickHandler;

    private SpannableStringBuilder buildSpannableText(@NonNull ParsedText parsedText) {
        final String text = parsedText.getText();
        final SpannableStringBuilder spannableString = new SpannableStringBuilder(text);

        spannableString.clearSpans();

        for (LinkInfo link : parsedText.getLinks()) {
            final String url = link.getUrl();
            final int start = link.getStart();
            final int end = link.getEnd();
            final UrlType type = link.getType();
            final String target = link.getTarget();
            // Each span carries its own LinkClickData; the offsets are valid because text is the
            // same rendered string the parser measured them on.
            spannableString.setSpan(createClickableSpan(new LinkClickData(url, target, type)),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    private Intent createIntent(LinkClickData clickData) {
        // A null type comes from anchors LinkParser could not resolve; such links do nothing when
        // tapped unless the handler consumes them.
        if (clickData == null || clickData.getType() == null) return null;

        final UrlType type = clickData.getType();
        final String url = clickData.getUrl();
        final String target = clickData.getTarget();

        Intent destinationIntent = null;

        switch (type) {
            case RAW: {
                Uri uri = Uri.parse(url);
                // A scheme-less address such as a bare www link is given the https scheme before
                // being viewed.
                if (uri.getScheme() == null) {
                    uri = uri.buildUpon().scheme("https").build();
                }
                destinationIntent = new Intent(Intent.ACTION_VIEW, uri);
                break;
            }
            case ORDER: {
                // The target, for example 123 from order/123, is passed to the order details deep
                // link.
                destinationIntent = OrderDetailsActivity.createDeepLinkIntent(getContext(), target);
                break;
            }
            case SETTINGS: {
                destinationIntent = ProfileActivity.Companion.createIntent(getContext(), ProfileScreen.SETTINGS);
                break;
            }
            case PROFILE_TIMETABLE: {
                destinationIntent = ProfileActivity.Companion.createIntent(getContext(), ProfileScreen.FULL_TIME_WORK);
                break;
            }
        }
        return destinationIntent;
    }

    private ClickableSpan createClickableSpan(final LinkClickData data) {
        return new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // The handler field is read at tap time, so a handler set after the text still
                // applies to existing spans.
                if (clickHandler != null) {
                    boolean handled = clickHandler.handleUri(data);
                    if (handled) return;
                }
                Intent destinationIntent = createIntent(data);
                if (destinationIntent == null) return;
                try {
                    getContext().startActivity(createIntent(data));
                } catch (Exception e) {
                    Logger.error("Cannot open link", e);
                }
            }
        };
    }

    /**
     * A null list means the parser found no link; an empty list still goes through span building.
     */
    private boolean hasLinks(@NonNull ParsedText parsedText) {
        return parsedText.getLinks() != null;
    }

    public void setLinkableText(@NonNull CharSequence input) {
        final ParsedText parsedText = linkParser.apply(input.toString());
        final SpannableStringBuilder spannableName;
        if (hasLinks(parsedText)) {
            spannableName = buildSpannableText(parsedText);
        } else {
            spannableName = new SpannableStringBuilder(parsedText.getText());
        }
        setText(spannableName);
        // A transparent highlight hides the selection color that LinkMovementMethod would paint on
        // a pressed link.
        setHighlightColor(Color.TRANSPARENT);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setUriClickHandler(UriClickHandler uriClickHandler) {
        clickHandler = uriClickHandler;
    }

    public LinkableTextView(Context context) {
        super(context);
    }

    public LinkableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
