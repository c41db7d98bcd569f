/*
 * Turns a message string into ParsedText, the display text plus LinkInfo entries for HTML anchors
 * and bare web addresses. apply first checks for either form; only then is the input rendered with
 * Html.fromHtml, so offsets refer to tag-free text, while link-free input is kept verbatim with a
 * null link list. Each URL goes through resolveLink, which maps relative paths such as order/123
 * or profile/settings to in-app destinations and anything else to RAW.
 */
package com.zenberel.utils.linkabletextview;

import android.text.Html;
import android.text.Spanned;
import android.text.style.URLSpan;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.rx.functions.ThrowingFunction;

public class LinkParser implements ThrowingFunction<String, ParsedText> {

    private class LinkTarget {
        private final UrlType type;
        private final String target;

        LinkTarget(UrlType type, String target) {
            this.type = type;
            this.target = target;
        }

        String getTarget() {
            return target;
        }

        UrlType getType() {
            return type;
        }
    }

    private ParsedText parseHtmlLinks(@NonNull CharSequence input) {
        final List<LinkInfo> links = new ArrayList<>();
        final Spanned spannable = Html.fromHtml(input.toString());
        // Anchor offsets come from the rendered text, not the HTML source, so they match the
        // string returned in ParsedText.
        for (URLSpan urlSpan : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            final String url = urlSpan.getURL();
            final int start = spannable.getSpanStart(urlSpan);
            final int end = spannable.getSpanEnd(urlSpan);
            final String text = spannable.subSequence(start, end).toString();

            final LinkTarget linkTarget = resolveLink(url);
            UrlType type = null;
            String target = null;
            // An unresolvable anchor is still kept, with a null type and target.
            if (linkTarget != null) {
                type = linkTarget.getType();
                target = linkTarget.getTarget();
            }
            final LinkInfo linkInfo = new LinkInfo.Builder()
                                                        .setText(text)
                                                        .setUrl(url)
                                                        .setStart(start)
                                                        .setEnd(end)
                                                        .setType(type)
                                                        .setTarget(target)
                                                        .build();
            links.add(linkInfo);
        }
        Pattern textLinkPattern = Pattern.compile("(http(s)?://.)?(www\\.)?[-a-zA-Z0-9@:%._\\+~#=]{2,256}\\.(?!http(s)?://)[a-z]{2,6}\\b([-a-zA-Z0-9@:%_\\+.~#?&//=]*)");
        Matcher matcher = textLinkPattern.matcher(spannable);
        while (matcher.find()) {
            final String url = matcher.group(0);
            final int start = matcher.start(0);
            final int end = matcher.end(0);

            final LinkTarget linkTarget = resolveLink(url);
            // The first address resolveLink cannot handle ends the scan, so later addresses in the
            // text get no link.
            if (linkTarget == null) {
                break;
            }
            final UrlType type = linkTarget.getType();
            final String target = linkTarget.getTarget();

            final LinkInfo linkInfo = new LinkInfo.Builder()
                                                        .setText(url)
                                                        .setUrl(url)
                                                        .setStart(start)
                                                        .setEnd(end)
                                                        .setType(type)
                                                        .setTarget(target)
                                                        .build();
            links.add(linkInfo);
        }
        return new ParsedText(spannable.toString(), links);
    }

    // Maps "profile/<section>" and "order/<id>" paths to in-app screens, anything else is a raw link
    private LinkTarget resolveLink(String url) {
        Pattern p = Pattern.compile("http|https");
        Matcher m = p.matcher(url);
        if (m.find()) {
            return new LinkTarget(UrlType.RAW, null);
        }
        if (url.startsWith("/")) {
            url = url.substring(1);
        }
        // Greedy match up to the last ? or /: for order/123 the host is order, and a URL with
        // neither character is RAW.
        p = Pattern.compile("(.*)(?=\\?|\\/)");
        m = p.matcher(url);
        if (!m.find()) {
            return new LinkTarget(UrlType.RAW, null);
        }
        final String host = m.group(1);
        String target = null;
        if (host.equalsIgnoreCase("profile") || host.equalsIgnoreCase("order")) {

            // The target is the text after the last slash, 123 for order/123; order?id=5 has no
            // slash here and yields null.
            p = Pattern.compile("(.*)/(.*)");
            m = p.matcher(url);
            if (!m.find()) {
                return null;
            }
            target = m.group(2);

        }
        // The earlier check ignores case but this switch does not, so Profile/settings ends as
        // RAW.
        switch (host) {
            case "profile":
                // Only settings and timetable map to profile screens; any other profile section is
                // RAW.
                switch (target) {
                    case "settings":
                        return new LinkTarget(UrlType.SETTINGS, null);
                    case "timetable":
                        return new LinkTarget(UrlType.PROFILE_TIMETABLE, null);
                }
                return new LinkTarget(UrlType.RAW, null);
            case "order":
                return new LinkTarget(UrlType.ORDER, target);
        }
        return new LinkTarget(UrlType.RAW, null);
    }

    private boolean containsLink(@NonNull CharSequence input) {
        // Only an anchor written exactly as <a href="..."> with double quotes matches here; other
        // input still counts if the bare-address pattern finds something.
        Pattern p = Pattern.compile("<a href=\"(.*?)\">(.*?)</a>");
        Matcher m = p.matcher(input);
        if (m.find()) {
            return true;
        }

        p = Pattern.compile("(http(s)?://.)?(www\\.)?[-a-zA-Z0-9@:%._\\+~#=]{2,256}\\.(?!http(s)?://)[a-z]{2,6}\\b([-a-zA-Z0-9@:%_\\+.~#?&//=]*)");
        m = p.matcher(input);

        return m.find();
    }

    @Override
    public ParsedText apply(String input) {
        // Input with no link returns with a null link list, which LinkableTextView treats as plain
        // text.
        if (!containsLink(input)) {
            return new ParsedText(input);
        } else if (containsLink(input)){
            return parseHtmlLinks(input);
        }
        return new ParsedText(input);
    }

}
