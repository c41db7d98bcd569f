/*
 * Sends server requests over HttpURLConnection and reduces each reply to an HttpResult. execute
 * picks GET when the request's verb is null or "GET" and POST otherwise, puts the params in the
 * URL query for GET or in a form-encoded body for POST, and calls sendRequest. executeMultipart
 * sends a prebuilt multipart entity by POST. Both senders follow redirects themselves by calling
 * themselves again with the Location target, read the body only on status 200, and return null
 * when any exception occurs.
 */
package com.zenberel.delivery.model.server;

import android.content.Context;
import android.text.TextUtils;

import java.io.DataOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;

import logging.Logger;

import ru.mibetec.base.utils.ArrayUtils;
import ru.mibetec.base.utils.StreamUtils;

public class SharedHTTPClient {
    private enum MethodType {
        POST("POST"),
        GET("GET");

        private final String value;

        MethodType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Statuses 301, 302 and 303; a response with one of these and a non-empty Location header is
     * re-sent to that location.
     */
    public static int[] redirectCodes = { HttpURLConnection.HTTP_MOVED_PERM,
                                          HttpURLConnection.HTTP_MOVED_TEMP,
                                          HttpURLConnection.HTTP_SEE_OTHER };

    /**
     * The URL already holds the query for GET, so params are still passed on only because
     * sendRequest writes them as the body for POST.
     */
    public static HttpResult execute(Context context, ServerRequest request, List<NameValuePair> params, List<NameValuePair> headers) {
        // get http method
        MethodType methodType = MethodType.POST;
        if (request.getHttpMethod() == null || request.getHttpMethod().equalsIgnoreCase("GET")) {
            methodType = MethodType.GET;
        }

        String requestFullUrl = buildUrl(context, request, params);
        return sendRequest(requestFullUrl, methodType, params, headers);
    }

    /**
     * Headers are added with addRequestProperty, so a repeated name sends several values rather
     * than replacing one.
     */
    public static HttpResult sendRequest(String requestFullUrl, MethodType methodType, List<NameValuePair> params, List<NameValuePair> requestHeaders) {

        DataOutputStream postBodyStream = null;
        HttpURLConnection connection = null;
        HttpResult result = new HttpResult();
        // Built for every call, but only written to the connection for POST.
        String postBody = buildQuery(params);

        try {
            final URL url = new URL(requestFullUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(15 * 1000);
            connection.setReadTimeout(60 * 1000);
            connection.setDoInput(true);
            // Output is enabled only for POST, since a GET has no body to write.
            connection.setDoOutput(methodType != MethodType.GET);

            connection.setRequestMethod(methodType.getValue());
            // Automatic redirects are off so the check below can resend the same verb, params and
            // headers to the new location.
            connection.setInstanceFollowRedirects(false);

            for (NameValuePair header : requestHeaders) {
                connection.addRequestProperty(header.getName(), header.getValue());
            }

            if (methodType == MethodType.POST) {
                postBodyStream = new DataOutputStream(connection.getOutputStream());
                postBodyStream.write(postBody.getBytes(StandardCharsets.UTF_8));
            }

            int responseCode = connection.getResponseCode();
            String locationUrl = connection.getHeaderField("Location");
            if (ArrayUtils.contains(redirectCodes, responseCode)
                    && !TextUtils.isEmpty(locationUrl)) {
                Logger.debug("Location redirect: " + locationUrl);
                return sendRequest(new URL(url, locationUrl).toString(), methodType, params, requestHeaders);
            }

            result.setStatusCode(responseCode);
            // Any other status, including redirects without a Location, returns with the status
            // set and a null body.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                String responseBody = StreamUtils.readToString(connection.getInputStream());
                result.setBody(responseBody);
            }

            return result;
        } catch (Exception e) {
            Logger.error("Failed to perform " + requestFullUrl + " request", e);
            return null;
        } finally {
            if (postBodyStream != null) {
                try {
                    postBodyStream.close();
                } catch (Exception ignore) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Uses the request URL without any query; all content travels in the multipart entity.
     */
    public static HttpResult executeMultipart(Context context, ServerRequest request, List<NameValuePair> headers, MultipartEntity entity) {
        String requestFullUrl = request.getUrl(context);

        return sendMultipart(requestFullUrl, headers, entity);
    }

    public static HttpResult sendMultipart(String requestFullUrl, List<NameValuePair> headers,
                                           MultipartEntity entity) {
        OutputStream outputStream = null;
        HttpURLConnection connection = null;
        HttpResult result = new HttpResult();

        try {
            final URL url = new URL(requestFullUrl);
            connection = (HttpURLConnection)url.openConnection();
            connection.setConnectTimeout(15 * 1000);
            connection.setReadTimeout(60 * 1000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST"); // Uses POST method.
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Cache-Control", "no-cache");
            // The Content-Type comes from the entity so it carries the multipart boundary the
            // entity writes.
            connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
            connection.setInstanceFollowRedirects(false);

            for (NameValuePair header : headers) {
                connection.addRequestProperty(header.getName(), header.getValue());
            }

            outputStream = connection.getOutputStream();
            entity.writeTo(outputStream);

            int responseCode = connection.getResponseCode();
            String locationUrl = connection.getHeaderField("Location");
            if (ArrayUtils.contains(redirectCodes, responseCode)
                    && !TextUtils.isEmpty(locationUrl)) {
                Logger.debug("Location redirect: " + locationUrl);
                // The same entity object is written again to the redirect target.
                return sendMultipart(new URL(url, locationUrl).toString(), headers, entity);
            }

            String responseBody = null;
            result.setStatusCode(responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                responseBody = StreamUtils.readToString(connection.getInputStream());
                result.setBody(responseBody);
            }

            return result;
        }
        catch (Exception e) {
            Logger.error("Failed to perform " + requestFullUrl + " request", e);
            return null;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                }
                catch (Exception ignore) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Skips pairs whose name or value is null, URL-encodes only values as UTF-8, and joins with
     * '&': [a=1, b=null, c="x y"] gives "a=1&c=x+y".
     */
    private static String buildQuery(List<NameValuePair> params)
    {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair pair : params) {
            if (pair.getName() != null && pair.getValue() != null) {
                if (sb.length() != 0) {
                    sb.append("&");
                }
                sb.append(pair.getName());
                sb.append("=");
                try {
                    sb.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                } catch (UnsupportedEncodingException uee) {
                    throw new RuntimeException(uee);
                } // should never happen
            }
        }
        return sb.toString();
    }

    /**
     * Appends "?" and the query only for GET and only when the query is non-empty; for POST the
     * URL is returned unchanged.
     */
    private static String buildUrl(Context context, ServerRequest request, List<NameValuePair> params) {
        // get http method
        MethodType methodType = MethodType.POST;
        if (request.getHttpMethod() == null || request.getHttpMethod().equalsIgnoreCase("GET")) {
            methodType = MethodType.GET;
        }

        String requestFullUrl = request.getUrl(context);
        String requestParams = buildQuery(params);

        if (methodType == MethodType.GET) {
            Logger.debug("Executing request: curl " + requestFullUrl);

            if (requestParams.length() > 0) {
                requestFullUrl = requestFullUrl + "?" + requestParams;
            }
        }

        return requestFullUrl;
    }
}
