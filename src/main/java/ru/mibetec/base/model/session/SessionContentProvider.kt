/*
 * Shares a stored login session between app packages through a content provider: fetchSession asks
 * another package's provider for its session, while query answers such requests from this app's
 * own session store. The caller builds a URI from the country's legacyAppPackageName, adds ".test"
 * for test builds, and passes the country name as a query parameter. loadSession then reads the
 * first row's "session" column on the database scheduler, and the string is wrapped into a
 * LegacySession. Inserts, updates and deletes are all rejected, so the exchange is read-only.
 */
package ru.mibetec.base.model.session

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Build
import app.config.AppBuildConfig
import io.reactivex.Maybe
import app.core.MainSchedulers
import logging.AppInitializer
import logging.Logger
import ru.mibetec.base.model.country.Country
import session.LegacySession
import session.SessionStoreFactory
import android.content.Context

class SessionContentProvider : ContentProvider() {

    companion object {
        /**
         * Returns null when no client can be acquired for the URI, when the query yields no
         * cursor, or when the cursor has no rows; only the first row is read.
         */
        private fun loadSession(country: Country, context: Context, uri: Uri): String? {
            Logger.debug("Attempting to load session from ${country.legacyAppPackageName}")
            context.contentResolver.acquireContentProviderClient(uri)?.let {
                try {
                    return it.query(uri, null, null, null, null)?.use { c ->
                        if (c.moveToFirst()) {
                            return c.getString(c.getColumnIndex("session"))
                        }
                        return null
                    }
                } finally {
                    // close() is only available from API 24, older versions use release()
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            it.close()
                        } else {
                            @Suppress("DEPRECATION")
                            it.release()
                        }
                    } catch (ignored: Exception) {}
                }
            }
            return null
        }
        
        private fun createSession(country: Country, session: String): LegacySession {
            return LegacySession(country, session)
        }

        fun fetchSession(context: Context, country: Country): Maybe<LegacySession> {
            val authority = if (AppBuildConfig.instance.isTestBuild) ".test" else ""
            val builder =
                Uri.parse("content://${country.legacyAppPackageName}$authority.session/").buildUpon()
                    .appendQueryParameter("country", country.name)
            val uri = builder.build()
            // If loadSession returns null, the Maybe completes empty instead of emitting, so
            // createSession only ever receives a non-null string.
            return Maybe.fromCallable<String>({ loadSession(country, context, uri) })
                .map({ createSession(country, it) })
                .subscribeOn(MainSchedulers.database)
        }
    }

    /**
     * Every write path throws UnsupportedOperationException; delete and update reach the same
     * result through the helper methods above.
     */
    override fun insert(uri: Uri, values: ContentValues?): Nothing {
        throw UnsupportedOperationException()
    }

    fun unsupportedDelete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Nothing {
        throw UnsupportedOperationException()
    }

    fun unsupportedUpdate(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Nothing {
        throw UnsupportedOperationException()
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return unsupportedDelete(uri, selection, selectionArgs)
    }

    /**
     * App initialization runs here, so it has happened before query reaches SessionStoreFactory.
     */
    override fun onCreate(): Boolean {
        AppInitializer.initialize(this.context)
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        val matrix = MatrixCursor(arrayOf("session"))
        // A missing country parameter throws here, and a name that is not a Country constant makes
        // valueOf throw IllegalArgumentException.
        val countryName = uri.getQueryParameter("country")!!
        val country = Country.valueOf(countryName)
        val sessionStore = SessionStoreFactory.createWithOptions(context!!, country, false)
        val session = sessionStore.session
        // The cursor has one row when a session is stored and none otherwise, and loadSession
        // treats the empty cursor as no session.
        if (session != null) {
            matrix.addRow(arrayOf(session))
        }
        return matrix
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return unsupportedUpdate(uri, values, selection, selectionArgs)
    }

    override fun getType(uri: Uri): Nothing? {
        return null
    }
}
