/*
 * Sends a profile change to the server from a background thread and reports the outcome through a
 * Callback2. doInBackground flattens the ProfileField list into alternating names and values and
 * posts them with the CHANGE_PROFILE method. On success, onPostExecute first passes the response
 * JSON to onProfileParsed, then notifies each update listener of the courier wrapper, and finally
 * calls onSuccess. Response errors, or an exception anywhere along that path, end in onError
 * instead.
 */
package app.profile;

import android.os.AsyncTask;

import com.zenberel.delivery.model.CourierWrapper;
import com.zenberel.delivery.model.Updatable;
import com.zenberel.delivery.model.server.ServerApi;
import com.zenberel.delivery.model.server.ServerResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import ru.mibetec.base.model.network.Consts;

public class ProfileUpdateTask extends AsyncTask<Void, Void, ServerResponse> {

    private final Callback2 callback;
    private final CourierWrapper courierWrapper;
    private final List<ProfileField> profileFields;

    public ProfileUpdateTask(CourierWrapper courierWrapper, List<ProfileField> profileFields, Callback2 callback) {
        this.courierWrapper = courierWrapper;
        this.profileFields = profileFields;
        this.callback = callback;
    }

    @Override
    protected ServerResponse doInBackground(Void... voids) {
        List<String> loadParams = new ArrayList<>();

        // Parameters are sent as consecutive name/value pairs
        for (ProfileField profileField : profileFields) {
            loadParams.add(profileField.name);
            loadParams.add(profileField.value);
        }

        // For fields (phone, 123) and (notify, 1) the array is [phone, 123, notify, 1]; an empty
        // field list posts no parameters.
        return ServerApi.post(Consts.Methods.CHANGE_PROFILE, loadParams.toArray(new String[0]));
    }

    @Override
    protected void onPostExecute(ServerResponse serverResponse) {
        super.onPostExecute(serverResponse);
        // The response is handled as a success only when isEmpty reports true; otherwise its error
        // list goes straight to onError.
        if (serverResponse.isEmpty()) {
            try {
                callback.onProfileParsed(serverResponse.getJson());

                // Listeners run only after onProfileParsed returns without throwing. If parsing
                // throws, no listener runs and onSuccess is never called.
                for (Updatable.UpdateListener listener : courierWrapper.getUpdateObserver().snapshot()) {
                    listener.onUpdateComplete2(courierWrapper);
                }

                callback.onSuccess();
            } catch (Exception e) {
                Logger.error("Cannot parse profile", e);
                callback.onError(Collections.singletonList(Consts.Errors.UNKNOWN_ERROR));
            }
        } else {
            callback.onError(serverResponse.getErrors());
        }
    }

    public static class ProfileField {

        private final String name;
        private final String value;

        public ProfileField(String name, String value) {
            this.name = name;
            this.value = value;
        }

        /**
         * Boolean.TRUE.equals maps true to "1", and maps both false and null to "0".
         */
        public ProfileField(String name, Boolean value) {
            this(name, Boolean.TRUE.equals(value) ? "1" : "0");
        }
    }

    public interface Callback2 {

        void onSuccess();

        void onError(List<Consts.Errors> errors);

        void onProfileParsed(JSONObject json) throws JSONException;
    }
}
