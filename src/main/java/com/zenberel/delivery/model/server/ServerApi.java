/*
 * Sends API calls to the server and turns HTTP results into ServerResponse objects. Callers either
 * build a ServerRequest and pass it to execute, or use get, post and postList, which turn a flat
 * name/value list into a request. execute may first swap the request's base URL through a balancer
 * entry. It then sends either a multipart body (when files are attached) or plain parameters, each
 * with device id and User-Agent headers, plus a session header when the request has a session id,
 * and hands the result to parseResponse. parseResponse reads the JSON, updates the shared session
 * and server clock, may schedule a logout on the main thread, and may re-run execute once when the
 * global error handler asks to retry.
 */
package com.zenberel.delivery.model.server;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenberel.delivery.DApplication;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.LogoutReason;

import session.SecureSessionStore;
import session.SessionProvider;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.entity.mime.content.StringBody;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.message.BasicNameValuePair;
import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.country.PrefsCountryProvider;
import ru.mibetec.base.model.device_id.DeviceIdProvider;
import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandler;
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract;
import ru.mibetec.base.utils.InternetConnection;
import ru.mibetec.base.utils.JsonParser2;

import country.BalancerEntry;
import country.BalancerProvider;
import country.CountryStore;

import app.core.BaseApplication;
import app.network.NetworkModule;
import logging.Logger;
import clock.ServerClock;

public abstract class ServerApi {
    /**
     * Bound to the main looper, so the logout posted from parseResponse runs on the main thread
     * whatever thread executes the request.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Does nothing unless the balancer store's country is the request's country. Otherwise entries
     * are scanned in order, and the first whose path pattern is found anywhere in the request URL
     * decides the outcome. Later matching entries are never consulted, even when the random draw
     * below does not pass.
     */
    private static void applyFaultInjection(ServerRequest request) {
        final BalancerProvider balancerProvider = CountryStore.requireInstance();
        if (balancerProvider.getCountry() != request.getCountry()) {
            return;
        }
        for (BalancerEntry entry : balancerProvider.getItems()) {
            if (entry.getPathPattern().matcher(request.getUrl(BaseApplication.getContext())).find()) {
                // rand is 0..99 and weight is the entry weight times 100, truncated. For example,
                // 0.25 gives 25, and rand 0..24 inclusive passes, which is 25 of 100 draws. The
                // weight != 0 check also rules out a zero weight.
                int rand = new Random().nextInt(100);
                int weight = (int) (entry.getProbability() * 100.0);
                if (rand < weight && weight != 0) {
                    request.setUrlOverride(entry.getBaseUrl());
                }
                break;
            }
        }
    }

    /**
     * Built on the first getUserAgent call and then reused for every later request; access goes
     * through the synchronized getter.
     */
    private static String cachedUserAgent;

    /**
     * Builds the string from the fallback country, not the request's country, so every request
     * sends the same User-Agent. A change of fallback country after the first call has no effect
     * on it.
     */
    public synchronized static String getUserAgent() {
        if (cachedUserAgent == null) {
            Country defaultCountry = PrefsCountryProvider.getProvider().getFallbackCountry();
            cachedUserAgent = NetworkModule.INSTANCE.createUserAgent(defaultCountry).getUserAgent();
        }
        return cachedUserAgent;
    }

    /**
     * Maps the raw HTTP result to a ServerResponse: a null result gives NO_INTERNET, a 2xx status
     * is parsed as JSON, and any other status gives UNKNOWN_ERROR. Parse exceptions propagate to
     * execute, which converts them into an error response.
     */
    private static ServerResponse parseResponse(ServerRequest request, HttpResult result) throws Exception {
        ServerResponse response = null;
        if (result == null) {
            response = new ServerResponse(Consts.Errors.NO_INTERNET);
            Logger.debug("[" + request.getRequestId() + "] Server dropped connection without response");
        } else if (result.getStatusCode() >= 200 && result.getStatusCode() < 300) {
            String responseStr = result.getBody();

            Logger.debug("[" + request.getRequestId() + "] Server responede with data:");
            Logger.logLong(responseStr, true);

            try {
                // Only the first character picks the parse: '{' means an object that may carry
                // errors, '[' means a bare array, and anything else, including a body that starts
                // with whitespace, throws.
                if (responseStr.startsWith("{")) {
                    JSONObject json = new JSONObject(responseStr);
                    // response could contain error
                    if (json.has("error_code")) {
                        // error_code must be an array of integers; each one is mapped through
                        // Consts.Errors.fromCode in order, so an array of two codes yields two
                        // errors.
                        JSONArray list = json.getJSONArray("error_code");
                        List<Consts.Errors> errors = new ArrayList<>();
                        for (int i = 0; i < list.length(); i++) {

                            Consts.Errors currentError = Consts.Errors.fromCode(list.getInt(i));
                            //add error message to currentError, in order to display correct error message
                            if (json.has("error_message")) {
                                // The single error_message, when present, is set on every mapped
                                // error in the list, not only on the first one.
                                String errMsg = json.getString("error_message");
                                currentError.setMessage(errMsg);
                                Logger.debug("Errors message ", currentError.getMessage());
                            }

                            errors.add(currentError);
                        }

                        response = new ServerResponse(errors, json);
                    } else {
                        // Session and clock updates apply only when the request was made for the
                        // country the session store currently holds, so a reply for another
                        // country never overwrites this session.
                        SessionProvider sessionProvider = SecureSessionStore.getInstance();
                        if (request.getCountry() == sessionProvider.getCountry()) {
                            // ok response
                            if (!json.isNull("session")) {
                                String session = JsonParser2.toText(json.get("session"));
                                sessionProvider.setSession(session);
                                Logger.info("Session refreshed");
                            }

                            // A server time that cannot be parsed is logged and ignored, so a
                            // malformed timestamp never fails the whole response.
                            if (!json.isNull("server_datetime")) {
                                try {
                                    String dateStr = JsonParser2.toText(json.get("server_datetime"));

                                    DateTime serverTime = DateTime.parse(dateStr);
                                    ServerClock.INSTANCE.syncTo(serverTime);
                                } catch (Exception e) {
                                    Logger.warn("Cannot parse server date");
                                }
                            }
                        }

                        response = new ServerResponse(json);
                    }
                } else if (responseStr.startsWith("[")) {
                    // Array bodies skip error-code, session and clock handling entirely.
                    JSONArray jsonArray = new JSONArray(responseStr);
                    response = new ServerResponse(jsonArray);
                } else {
                    throw new IllegalArgumentException("Unknown json type: " + responseStr);
                }
            } catch (Exception e) {
                throw e;
            }

            // A logout needs three things: the reply is for the stored session's country, the
            // request carried exactly the session now stored, and the server reported
            // INVALID_SESSION. A request sent with an older session that has since been replaced
            // does not log the user out.
            SessionProvider sessionProvider = SecureSessionStore.getInstance();
            if (request.getCountry() == sessionProvider.getCountry()
                && request.getSessionId() != null
                && request.getSessionId().equals(sessionProvider.getSession())
                && response.hasError(Consts.Errors.INVALID_SESSION)) {
                // Posted instead of called directly, so the logout runs on the main looper
                // regardless of the calling thread.
                mainHandler.post(() -> logoutOnAnotherDevice());
            }

            // Every parsed 2xx object or array response passes its errors to the global handler,
            // whose returned action decides whether to retry.
            GlobalErrorHandlerContract.Action action = GlobalErrorHandler.getInstance().handleErrors(response.getErrors());
            if (action == GlobalErrorHandlerContract.Action.RETRY && !request.isCancelled()) {
                // Retry once with the current session
                request.setCancelled(true);
                // The retry sends whichever session the store holds now, which may differ from the
                // one the failed request carried.
                request.setSessionId(sessionProvider.getSession());
                // The retried result, with its own error handling already applied, replaces this
                // response.
                response = execute(request);
            }
        } else {
            Logger.debug("[" + request.getRequestId() + "] Server responded with status code "
                         + result.getStatusCode());
            // For 403 the body is logged as well; like every other non-2xx status, it still yields
            // UNKNOWN_ERROR.
            if (result.getStatusCode() == 403) {
                Logger.logLong(result.getBody(), true);

                StringBuilder headersBuilder = new StringBuilder();
                Logger.debug("[" + request.getRequestId() + "] Headers: " + headersBuilder);
            }
            response = new ServerResponse(Consts.Errors.UNKNOWN_ERROR);
        }
        return response;
    }

    /**
     * Does nothing when no user is logged in; otherwise logs out with the another-device reason.
     */
    private static void logoutOnAnotherDevice() {
        if (AuthorizationManager.getInstance().isLoggedIn()) {
            AuthorizationManager.getInstance().logout(LogoutReason.ERROR_ANOTHER_DEVICE);
        }
    }

    /**
     * POST with a flat list of alternating names and values; executeWithMethod applies the pairing
     * rule.
     */
    public static ServerResponse postList(Consts.Methods method, List<String> params) {
        return executeWithMethod("POST", method, false, params);
    }

    /**
     * Varargs form of postList; needLang is passed as false.
     */
    public static ServerResponse post(Consts.Methods method, String ... params) {
        return executeWithParams("POST", method, false, params);
    }

    /**
     * Sends the request synchronously on the calling thread and does not throw for network or
     * parse failures. Any exception is logged and converted to NO_INTERNET when the device is
     * offline, or to UNKNOWN_ERROR otherwise.
     */
    public static ServerResponse execute(ServerRequest request) {
        request.log(BaseApplication.getContext());
        // Runs before the bodies are built, so any base URL override is already set on the request
        // when it reaches the HTTP client.
        applyFaultInjection(request);
        try {
            // Any attached file switches the request to a multipart body; otherwise parameters go
            // through the plain path below.
            if (request.getFiles().size() > 0) {
                //use multipart request
                List<NameValuePair> headers = new ArrayList<>();
                // The session header is sent only when the request has a session id, so requests
                // without one omit it.
                if (request.getSessionId() != null) {
                    headers.add(new BasicNameValuePair("X-DV-Session", request.getSessionId()));
                }

                headers.add(new BasicNameValuePair("X-DV-Device-Id",
                                                   DeviceIdProvider.getProvider().getDeviceId()));
                headers.add(new BasicNameValuePair("User-Agent", getUserAgent()));

                MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                // Both paths send a field named v carrying Consts.BASE_API_URL.
                multipartEntity.addPart("v", new StringBody(Consts.BASE_API_URL, Charset.defaultCharset()));
                for (NameValuePair param : request.getParams()) {
                    // Parameters with null or empty values are left out of the multipart body,
                    // while the plain path below sends every parameter as is.
                    if (!TextUtils.isEmpty(param.getValue()) && param.getValue() != null) {
                        multipartEntity.addPart(param.getName(),
                                                new StringBody(param.getValue(), Charset.defaultCharset()));
                    }
                }
                for (ServerRequest.RequestPart part : request.getFiles()) {
                    multipartEntity.addPart(part.fieldName, part.toBody());
                }
                HttpResult result = SharedHTTPClient.executeMultipart(BaseApplication.getContext(),
                                                                      request,
                                                                      headers,
                                                                      multipartEntity);
                return parseResponse(request, result);
            } else {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                List<NameValuePair> headers = new ArrayList<NameValuePair>();

                // v is added first, so it precedes the request's own parameters.
                params.add(new BasicNameValuePair("v", Consts.BASE_API_URL));
                if (request.getSessionId() != null) {
                    headers.add(new BasicNameValuePair("X-DV-Session", request.getSessionId()));
                }

                headers.add(new BasicNameValuePair("X-DV-Device-Id",
                                                   DeviceIdProvider.getProvider().getDeviceId()));
                headers.add(new BasicNameValuePair("User-Agent", getUserAgent()));

                for (NameValuePair param : request.getParams()) {
                    params.add(param);
                }

                HttpResult result = SharedHTTPClient.execute(BaseApplication.getContext(),
                                                             request,
                                                             params,
                                                             headers);
                return parseResponse(request, result);
            }
        } catch (Exception e) {
            Logger.error("[" + request.getRequestId() + "] Cannot execute request", e);

            // Connectivity is checked only after a failure, to choose between NO_INTERNET and
            // UNKNOWN_ERROR.
            if (!InternetConnection.isConnected(DApplication.getInstance())) {
                return new ServerResponse(Consts.Errors.NO_INTERNET);
            } else {
                return new ServerResponse(Consts.Errors.UNKNOWN_ERROR);
            }
        }
    }

    /**
     * params is a flat list of name, value, name, value. An odd size throws
     * IllegalArgumentException before anything is sent. For example, ["id","5","type","a"] adds
     * id=5 and then type=a.
     */
    public static ServerResponse executeWithMethod(String httpMethod, Consts.Methods method, boolean needLang, List<String> params) {
        if (params.size() % 2 != 0) {
            throw new IllegalArgumentException("Invalid number of parameters");
        }
        ServerRequest request = new ServerRequest(method);
        request.setHttpMethod(httpMethod);
        for (int i = 0; i < params.size(); i += 2) {
            request.addParam(params.get(i), params.get(i + 1));
        }
        return execute(request);
    }

    /**
     * Copies the varargs into a list; null varargs become an empty list, so the request goes out
     * with no parameters of its own.
     */
    public static ServerResponse executeWithParams(String httpMethod, Consts.Methods method, boolean needLang, String... params) {
        List<String> lparams = new ArrayList<String>();
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                lparams.add(params[i]);
            }
        }
        return executeWithMethod(httpMethod, method, needLang, lparams);
    }

    /**
     * GET counterpart of post, with the same name/value pairing.
     */
    public static ServerResponse get(Consts.Methods method, String... params) {
        return executeWithParams("GET", method, false, params);
    }
}
