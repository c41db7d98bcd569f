/*
 * Immutable description of one link found by LinkParser: the raw URL, the UrlType and target it
 * resolves to, and its character range in the parsed text. Instances come only from the Builder,
 * whose unset ints default to 0 and whose unset references default to null.
 */
package com.zenberel.utils.linkabletextview;

class LinkInfo {

    private final String url;
    private final String target;
    /**
     * Offsets into ParsedText.getText(), used as span start and end by LinkableTextView.
     */
    private final int end;
    private final int start;
    /**
     * Null when the parser could not resolve an HTML anchor's URL.
     */
    private final UrlType type;

    String getUrl() {
        return url;
    }

    String getTarget() {
        return target;
    }

    UrlType getType() {
        return type;
    }

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    private LinkInfo(String text, String url, String target, int start, int end, UrlType type) {
        this.url = url;
        this.target = target;
        this.start = start;
        this.end  = end;
        this.type = type;
    }

    public static class Builder {
        private String url;
        private String target;
        private String text;
        private int end;
        private int start;
        private UrlType type;

        LinkInfo build() {
            return new LinkInfo(text, url, target, start, end, type);
        }

        Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        Builder setTarget(String target) {
            this.target = target;
            return this;
        }

        Builder setType(UrlType type) {
            this.type = type;
            return this;
        }

        Builder setText(String text) {
            this.text = text;
            return this;
        }

        Builder setEnd(int end) {
            this.end = end;
            return this;
        }

        Builder setStart(int start) {
            this.start = start;
            return this;
        }

    }
}
