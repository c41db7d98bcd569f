package backend

import android.animation.AnimationHandler
import android.content.Context
import com.zenberel.delivery.DApplication
import org.junit.rules.ExternalResource
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.RuntimeEnvironment
import ru.mibetec.base.model.network.Consts

/**
 * Runs the backend stand-in (stubs/backend) for one test on a free port of 127.0.0.1 and points the running app at
 * it through the app's own setting, the api_override preference that test builds honour (Consts.getApiUrl); [atStart]
 * sets up the server, for the test it is given, as it stands when the app starts.
 */
class BackendRule(private val atStart: Backend.(test: Description) -> Unit = {}) : ExternalResource() {

    lateinit var backend: Backend
        private set

    private lateinit var test: Description

    override fun apply(base: Statement, description: Description): Statement {
        test = description
        return super.apply(base, description)
    }

    public override fun before() {
        // FileProvider keeps the folders it read for the first test of the JVM, each test has its own files folder
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        backend = start(RuntimeEnvironment.getApplication()) { atStart(test) }
        // the courier answered the location prompt just now: a screen asks again once it is due (LocationPermissionHelper)
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putLong("LAST_LOCATION_PERMISSION_CHECK_TIME_PREF", System.currentTimeMillis()).commit()
    }

    public override fun after() {
        backend.stop()
        // Robolectric keeps the main thread's AnimationHandler for the next test but resets its clock: an animation
        // of this test's screens still running (osmdroid's camera moves) would not end there and keeps its looper busy.
        AnimationHandler::class.java.getDeclaredField("mAnimationCallbacks").apply { isAccessible = true }
            .let { (it.get(AnimationHandler.getInstance()) as MutableList<*>).clear() }
    }

    companion object {
        fun start(context: Context, atStart: Backend.() -> Unit = {}): Backend {
            val backend = Backend.start().apply(atStart)
            Consts.getApiOverridePreferences(context).edit().putString("api_override", backend.url()).commit()
            // What the app built at start (before the setting) is built again, as after a restart.
            (context as? DApplication)?.let { app ->
                app.resetComponent()
                // the start's load of the configuration is answered before the test goes on
                val configs = app.component.appConfigRepository.run { listOf(serverConfigResource, clientConfigResource) }
                awaitMain { configs.none { it.observe().blockingFirst().snapshotState.isUpdating } }
            }
            return backend
        }
    }
}
