/*
 * Sends the app's analytics to Firebase, with collection switched on when the object is built. A
 * user id becomes the Firebase user id and a Crashlytics key. Other properties become Firebase
 * user properties, and persistent ones are also copied to Crashlytics. Events are logged with
 * their parameter bundle, and screens are logged as "screen_view" events.
 */
package ru.mibetec.model.analytics.systems

import android.app.Application
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ru.mibetec.model.analytics.events.Event
import ru.mibetec.model.analytics.screens.Screen
import user.attributes.PersistentUserProperty
import user.attributes.SessionProperty
import user.attributes.UserIdAttribute

class FirebaseAnalyticsSystem(application: Application) : AnalyticsSystem() {
    private val firebaseAnalytics: FirebaseAnalytics

    init {
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(application)
        this.firebaseAnalytics.setAnalyticsCollectionEnabled(true)
    }

    public override fun identify(property: SessionProperty) {
        if (property is UserIdAttribute) {
            this.firebaseAnalytics.setUserId(property.getValue())
            FirebaseCrashlytics.getInstance().setCustomKey(property.getKey(), property.getValue())
        } else {
            this.firebaseAnalytics.setUserProperty(property.getKey(), property.getValue())
        }

        // This runs in both branches, so a user id that is also persistent sets the same
        // Crashlytics key twice.
        if (property is PersistentUserProperty) {
            FirebaseCrashlytics.getInstance().setCustomKey(property.getKey(), property.getValue())
        }
    }

    public override fun trackEvent(event: Event) {
        this.firebaseAnalytics.logEvent(event.name, event.parametersBundle)
    }

    public override fun trackScreen(screen: Screen) {
        val params = Bundle()
        params.putString("screen_class", screen.category)
        params.putString("screen_name", screen.name)
        // The screen parameters are added last, so any "screen_class" or "screen_name" among them
        // overwrites the values set above.
        params.putAll(screen.parametersBundle)
        this.firebaseAnalytics.logEvent("screen_view", params)
    }
}
