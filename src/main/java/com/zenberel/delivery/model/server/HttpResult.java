/*
 * Carries one HTTP call's status code and body; SharedHTTPClient sets the body only for status
 * 200, leaving it null otherwise.
 */
package com.zenberel.delivery.model.server;

public class HttpResult {
    private int statusCode;
    private String body;

    public String getBody() {
        return body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
