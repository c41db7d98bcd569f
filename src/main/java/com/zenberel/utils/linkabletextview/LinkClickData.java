package com.zenberel.utils.linkabletextview;

/**
 * A clicked link as LinkableTextView hands it to its UriClickHandler and turns it into an intent:
 * the raw URL, its resolved target (an order id for ORDER links) and its type.
 */
public class LinkClickData {

    private final String url;
    private final String target;
    private final UrlType type;

    public LinkClickData(String url, String target, UrlType type) {
        this.url = url;
        this.target = target;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public String getTarget() {
        return target;
    }

    public UrlType getType() {
        return type;
    }
}
