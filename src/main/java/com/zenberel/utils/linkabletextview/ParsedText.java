/*
 * Display text plus the links found in it; links stays null when the object is built with the
 * one-argument constructor, meaning no link was detected.
 */
package com.zenberel.utils.linkabletextview;

import androidx.annotation.NonNull;

import java.util.List;

public class ParsedText {
    private List<LinkInfo> links;
    private final String text;

    ParsedText(@NonNull String text) {
        this.text = text;
    }

    ParsedText(@NonNull String text, List<LinkInfo> links) {
        this.text = text;
        this.links = links;
    }

    List<LinkInfo> getLinks() {
        return links;
    }

    public String getText() {
        return text;
    }
}
