/*
 * Holds the server's is_auto_canceled flag for an abandon request, which reads false when the key
 * is absent.
 */
package abandon;

import com.google.gson.annotations.SerializedName;

public final class AbandonResult {

    @SerializedName("is_auto_canceled")
    private boolean autoCanceled;

    public final boolean isAutoCanceled() {
        return autoCanceled;
    }

}
