package injection

import androidx.fragment.app.Fragment
import dagger.android.HasAndroidInjector

/**
 * Injects a screen through the application's injector, the one that holds each screen's injector.
 */
object Injector {
    fun inject(fragment: Fragment) {
        (fragment.requireContext().applicationContext as HasAndroidInjector).androidInjector().inject(fragment)
    }
}
