// Stand-in for the Intercom SDK (io.intercom.android.sdk.Intercom), a support chat service that is not rebuilt and no
// registry serves: the members the app calls. It keeps the signed-in user and the in-app message visibility, and
// writes what the app asks of it to the log (tag "Intercom"); no messenger opens.
package io.intercom.android.sdk;

import android.app.Application;
import android.app.TaskStackBuilder;
import android.util.Log;

import io.intercom.android.sdk.identity.Registration;

public final class Intercom {
    private static final String TAG = "Intercom";
    private static Intercom client;

    public enum Visibility { VISIBLE, GONE }

    private String userId;
    private Visibility inAppMessageVisibility = Visibility.VISIBLE;

    private Intercom() {
    }

    public static void initialize(Application application, String apiKey, String appId) {
        client = new Intercom();
        Log.d(TAG, "initialized for app " + appId);
    }

    /** The client made by initialize; throws before it, as the SDK does. */
    public static Intercom client() {
        if (client == null) throw new IllegalStateException("Intercom is not initialized");
        return client;
    }

    public void setInAppMessageVisibility(Visibility visibility) {
        inAppMessageVisibility = visibility;
    }

    public Visibility getInAppMessageVisibility() {
        return inAppMessageVisibility;
    }

    public void loginIdentifiedUser(Registration registration) {
        userId = registration.getUserId();
        Log.d(TAG, "user " + userId);
    }

    public String getUserId() {
        return userId;
    }

    public void updateUser(UserAttributes attributes) {
        Log.d(TAG, "attributes " + attributes.getAttributes());
    }

    public void logout() {
        userId = null;
        Log.d(TAG, "logout");
    }

    public void handlePushMessage(TaskStackBuilder stack) {
        Log.d(TAG, "push message opened");
    }

    public void displayMessageComposer(String initialMessage) {
        Log.d(TAG, "message composer: " + initialMessage);
    }

    public void displayMessenger() {
        Log.d(TAG, "messenger");
    }
}
