/*
 * Describes one call to the server: which method and country it targets, the session it carries,
 * its form parameters and any file or image parts to upload. SharedHTTPClient reads the URL, HTTP
 * verb, parameters and parts through the package-private getters. A null or "GET" HTTP verb is
 * treated as GET both here in log and in SharedHTTPClient. The part classes turn their content
 * into mime bodies on demand. log writes one debug line that masks the password parameter and the
 * session value.
 */
package com.zenberel.delivery.model.server;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import session.SecureSessionStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import logging.Logger;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.country.PrefsCountryProvider;
import ru.mibetec.base.model.network.Consts;

import app.network.MethodUrlsKt;

public class ServerRequest {
    /**
     * Base for an upload part: each part keeps the form field name it is sent under, and
     * subclasses decide how toBody builds the mime content.
     */
    public static abstract class RequestPart {
        protected final String fieldName;

        protected RequestPart(String fieldName) {
            this.fieldName = fieldName;
        }

        public abstract org.apache.http.entity.mime.content.ContentBody toBody();
    }

    public static class FilePart extends RequestPart {

        protected File file;
        protected String contentType;

        public FilePart(String fieldName, File file, String contentType) {
            super(fieldName);
            this.file = file;
            this.contentType = contentType;
        }

        @Override
        public org.apache.http.entity.mime.content.ContentBody toBody() {
            return new org.apache.http.entity.mime.content.FileBody(file, contentType);
        }

        @Override
        public String toString() {
            return "[" + fieldName + " " + contentType + " " + formatSize(file.length()) + "]";
        }
    }

    /**
     * Same as FilePart with a "text/plain" type, but toBody also passes "UTF-8" as the charset of
     * the file body.
     */
    public static class TextFilePart extends FilePart {
        public TextFilePart(String fieldName, File file) {
            super(fieldName, file, "text/plain");
        }

        @Override
        public org.apache.http.entity.mime.content.ContentBody toBody() {
            return new org.apache.http.entity.mime.content.FileBody(file, contentType, "UTF-8");
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 80 once, in the constructor, and keeps only the
     * bytes, so toBody and toString both work from that snapshot.
     */
    public static class BitmapPart extends RequestPart {
        private final byte[] data;

        public BitmapPart(String fieldName, Bitmap image) {
            super(fieldName);

            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try {
                image.compress(Bitmap.CompressFormat.JPEG, 80, buffer);
                data = buffer.toByteArray();
            }
            finally {
            }
        }

        @Override
        public org.apache.http.entity.mime.content.ContentBody toBody() {
            // The uploaded file name is the field name plus ".jpeg"; for field "photo" the part is
            // sent as photo.jpeg with type image/jpg.
            return new org.apache.http.entity.mime.content.ByteArrayBody(data, "image/jpg", fieldName + ".jpeg");
        }

        @Override
        public String toString() {
            return "[" + fieldName + ".jpeg " + formatSize(this.data.length) + "]";
        }
    }

    /**
     * Shared by all instances; getAndAdd(1) returns the old value, so the first request gets id 0,
     * the next 1, and so on, without repeats across threads.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(0);

    private final int requestId;
    private final Consts.Methods method;
    private final Country country;
    private final List<NameValuePair> params;
    private final List<RequestPart> files;

    private String httpMethod;

    private String sessionId;

    private String urlOverride = null;
    private boolean cancelled;

    /**
     * Takes the country from the fallback country provider and the session from the secure session
     * store at construction time; later changes to either do not reach this request unless
     * setSessionId is called.
     */
    public ServerRequest(Consts.Methods method) {
        this(method, PrefsCountryProvider.getProvider().getFallbackCountry(),
                SecureSessionStore.getInstance().getSession());
    }

    public ServerRequest(Consts.Methods method, Country country, String sessionId) {
        requestId = idCounter.getAndAdd(1);
        this.method = method;
        this.country = country;
        this.sessionId = sessionId;
        this.params = new LinkedList<>();
        this.files = new LinkedList<>();
    }

    public void addParam(String key, String value) {
        NameValuePair param = new BasicNameValuePair(key, value);
        this.params.add(param);
    }

    public void addFile(RequestPart part) {
        this.files.add(part);
    }

    public Country getCountry() {
        return country;
    }

    String getHttpMethod() {
        return httpMethod;
    }

    List<NameValuePair> getParams() {
        // Callers get read-only views, so params and parts can be added only through addParam and
        // addFile.
        return Collections.unmodifiableList(params);
    }

    List<RequestPart> getFiles() {
        return Collections.unmodifiableList(files);
    }

    public String getSessionId() {
        return sessionId;
    }

    int getRequestId() {
        return requestId;
    }

    /**
     * An override, when set, is passed to the method's own getUrl; otherwise the URL is built from
     * the method, context and country.
     */
    String getUrl(Context context) {
        if (urlOverride != null) {
            return method.getUrl(urlOverride);
        }
        else {
            return MethodUrlsKt.buildMethodUrl(method, context, country);
        }
    }

    boolean isCancelled() {
        return cancelled;
    }

    /**
     * Writes the request id, method, URL and every parameter and part as a single query-like debug
     * line.
     */
    public void log(Context context) {
        StringBuilder line = new StringBuilder();

        line.append('[').append(requestId).append(']');
        line.append(" Executing server method: ").append(method.toString()).append(' ');
        line.append(getUrl(context));

        // Mirrors SharedHTTPClient: a null or "GET" verb is logged with "?" as if the params were
        // in the URL, any other verb with a space before them.
        if (httpMethod == null || httpMethod.equalsIgnoreCase("GET")) {
            line.append("?");
        } else {
            line.append(" ");
        }

        boolean first = true;
        for (NameValuePair param : this.params) {
            if (first) {
                first = false;
            } else {
                line.append('&');
            }
            line.append(param.getName()).append('=');

            // log request without password
            if (param.getName().equals("password")) {
                line.append("********");
            }
            else {
                line.append(param.getValue());
            }
        }

        // Parts continue the same '&' separated list, so the separator is correct whether or not
        // any params came first.
        for (RequestPart part : this.files) {
            if (first) {
                first = false;
            } else {
                line.append('&');
            }
            line.append(part.fieldName).append('=').append(part.toString());
        }

        // the session itself is not written to the log
        if (!TextUtils.isEmpty(sessionId)) {
            line.append(" | session=").append("********");
        }

        Logger.debug(line.toString());
    }

    void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setUrlOverride(String urlOverride) {
        this.urlOverride = urlOverride;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Picks a unit by thresholds of 3 KB and 3 MB with whole-number division: 2000 gives
     * "(2000B)", 5000 gives 5000/1024 = "(4KB)", 5,000,000 gives "(4MB)".
     */
    private static String formatSize(long size) {
        if (size < 3L * 1024L) {
            return "(" + size + "B)";
        }
        else if (size < 3L * 1024L * 1024L) {
            return "(" + (size / 1024L) + "KB)";
        } else {
            return "(" + (size / 1024L / 1024L) + "MB)";
        }
    }
}
