package backend

import android.content.Context
import com.zenberel.delivery.DApplication
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import ru.mibetec.base.model.network.Consts

/**
 * Runs the backend stand-in (stubs/backend) for one test on a free port of 127.0.0.1 and points the running app at
 * it through the app's own setting, the api_override preference that test builds honour (Consts.getApiUrl).
 */
class BackendRule : ExternalResource() {

    lateinit var backend: Backend
        private set

    public override fun before() {
        backend = start(RuntimeEnvironment.getApplication())
    }

    public override fun after() {
        backend.stop()
    }

    companion object {
        fun start(context: Context): Backend {
            val backend = Backend.start()
            Consts.getApiOverridePreferences(context).edit().putString("api_override", backend.url()).commit()
            // What the app built at start (before the setting) is built again, as after a restart.
            (context as? DApplication)?.resetComponent()
            return backend
        }
    }
}
