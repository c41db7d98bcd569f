/*
 * Wraps one server reply: a list of error codes plus either a JSON object or a JSON array. The
 * public varargs constructor builds error-only replies; the package-private ones take parsed JSON.
 * Error lookups treat a null or empty error list as no error, and the error message comes from the
 * object's "error_message" field.
 */
package com.zenberel.delivery.model.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.mibetec.base.model.network.Consts;

public class ServerResponse {
    private final List<Consts.Errors> errors;
    private final JSONObject json;
    private final JSONArray jsonArray;

    /**
     * Arrays.asList gives a fixed-size list backed by the varargs array; with no arguments the
     * reply counts as empty.
     */
    public ServerResponse(Consts.Errors... errors) {
        this.errors = Arrays.asList(errors);
        json = null;
        jsonArray = null;
    }

    public boolean hasError(Consts.Errors error) {
        if (isEmpty())
            return false;
        return errors.contains(error);
    }

    public Consts.Errors getFirstError() {
        if (isEmpty())
            return null;
        return errors.get(0);
    }

    /**
     * Returns "" when there is no JSON object; optString also yields "" when the field is absent.
     */
    public String getErrorMessage() {
        if (json == null)
            return "";
        return json.optString("error_message");
    }

    public List<Consts.Errors> getErrors() {
        return errors;
    }

    /**
     * Skips UNKNOWN_ERROR entries: for [UNKNOWN_ERROR, X] it returns X, and for a list of only
     * UNKNOWN_ERROR it returns null.
     */
    public Consts.Errors getFirstKnownError() {
        if (isEmpty())
            return null;

        for (Consts.Errors errorCode : errors) {
            if (errorCode != Consts.Errors.UNKNOWN_ERROR)
                return errorCode;
        }

        return null;
    }

    public JSONObject getJson() {
        return json;
    }

    /**
     * The null check matters because the two-argument constructor stores whatever list it is
     * given.
     */
    public boolean isEmpty() {
        return errors == null || errors.size() == 0;
    }

    @Override
    public String toString() {
        return "Response{" +
                "errors=" + errors +
                ", jsonObject=" + json +
                ", jsonArray=" + jsonArray +
                '}';
    }

    ServerResponse(List<Consts.Errors> errors, JSONObject json) {
        this.errors = errors;
        this.json = json;
        this.jsonArray = null;
    }

    ServerResponse(JSONObject json) {
        errors = new ArrayList<>(0);
        this.json = json;
        this.jsonArray = null;
    }

    ServerResponse(JSONArray jsonArray) {
        errors = new ArrayList<>(0);
        json = null;
        this.jsonArray = jsonArray;
    }
}
