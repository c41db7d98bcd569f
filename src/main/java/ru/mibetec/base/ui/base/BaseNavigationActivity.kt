/*
 * Hosts fragment navigation inside the single container view given by containerId, and forces a
 * locale onto the activity's configuration. onCreate installs a fragment factory that asks
 * createFragment first and falls back to the default instantiation, then shows the splash screen
 * before super.onCreate. The router methods push with a back stack entry, swap the root without
 * one, and pop. onBackPressed lets the fragment in the container consume the press first.
 * attachBaseContext triggers applyOverrideConfiguration, which stamps the locale from
 * PrefsCountryProvider's fallback country.
 */
package ru.mibetec.base.ui.base

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import kotlin.reflect.KClass
import ru.mibetec.base.model.country.PrefsCountryProvider

abstract class BaseNavigationActivity : moxy.MvpAppCompatActivity(), FragmentRouter {

    @get:IdRes
    protected abstract val containerId: Int

    protected open fun createFragment(cls: KClass<out Fragment>): Fragment? = null

    /**
     * Writes the fallback country's systemLocale into the passed configuration itself and returns
     * that same object.
     */
    private fun localizedConfiguration(configuration: Configuration): Configuration {
        val currentLocale = PrefsCountryProvider
            .getProvider()
            .fallbackCountry
            .systemLocale
        configuration.locale = currentLocale
        return configuration
    }

    /**
     * Removes whatever fragment sits in the container and then adds the new one, all in one
     * transaction recorded under tag, so popping that entry restores the removed fragment;
     * commit() runs asynchronously.
     */
    override fun <T : Fragment> replaceFragment(fragment: T, tag: String?, animation: ScreenAnimation) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(animation.enter, animation.exit, animation.popEnter, animation.popExit)

        supportFragmentManager.findFragmentById(containerId)?.let {
            transaction.remove(it)
        }
        transaction.add(containerId, fragment, tag)
        transaction.addToBackStack(tag)
        transaction.commit()
    }

    /**
     * Every override configuration passes through localizedConfiguration, so the locale set there
     * wins over the incoming one.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        super.applyOverrideConfiguration(localizedConfiguration(overrideConfiguration))
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)

        // Applies the localized configuration right after the base context is attached.
        applyOverrideConfiguration(Configuration())
    }

    /**
     * With isInclusive the entry named toTag is popped as well; otherwise only entries above it
     * are popped; the pop is asynchronous.
     */
    override fun popBackStackTo(toTag: String, isInclusive: Boolean) {
        supportFragmentManager.popBackStack(
            toTag,
            if (isInclusive) FragmentManager.POP_BACK_STACK_INCLUSIVE else 0,
        )
    }

    /**
     * commitNow runs synchronously and adds no back stack entry, so back cannot undo this root
     * swap; existing back stack entries are left in place.
     */
    override fun <T : Fragment> setRootFragment(newRoot: T, animation: ScreenAnimation, tag: String?) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(animation.enter, animation.exit, animation.popEnter, animation.popExit)

        transaction.replace(containerId, newRoot, tag)

        transaction.commitNow()
    }

    override fun popAllBackStack() {
        supportFragmentManager.popBackStack()
    }

    override fun onBackPressed() {
        val topLevelFragment = supportFragmentManager.findFragmentById(containerId)
        val backPressHandler = topLevelFragment as? BackPressHandler
        // An empty container or a fragment that does not implement BackPressHandler counts as not
        // handled, so the default back behaviour runs.
        val handledByFragment = backPressHandler?.onBackPressed() ?: false
        if (!handledByFragment) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must be set before super.onCreate, because the FragmentManager recreates saved fragments
        // there; a null from createFragment falls back to the default FragmentFactory
        // instantiation.
        supportFragmentManager.setFragmentFactory(object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                val fragmentClass = FragmentFactory.loadFragmentClass(classLoader, className)
                val fragment = createFragment(fragmentClass.kotlin)
                return fragment ?: super.instantiate(classLoader, className)
            }
        })
        installSplashScreen()
        super.onCreate(savedInstanceState)
    }
}
