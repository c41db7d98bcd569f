package tokens;

import org.json.JSONException;
import org.json.JSONObject;

import ru.mibetec.model.token.local.PushToken;

/**
 * Turns a push token into the text that TokenStorage keeps, and back.
 */
public class TokenSerializer {

    public String serialize(PushToken token) {
        try {
            return new JSONObject().put("token", token.getToken()).put("type", token.getType().name()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Null for text that holds no token. */
    public PushToken deserialize(String text) {
        try {
            JSONObject json = new JSONObject(text);
            return new PushToken(json.getString("token"), PushToken.Type.valueOf(json.getString("type")));
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }
}
