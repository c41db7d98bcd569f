package ru.mibetec.base.ui.base

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import app.resources.ids.AlertThemeRes
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.AppNavigator
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import moxy.MvpAppCompatDialogFragment
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider

/**
 * A flow shown as a full-screen dialog (a bottom panel over the screen): it hosts its own child screens in
 * childContainerId and navigates them with a Cicerone kept per unique id.
 */
abstract class BaseMoxyBottomPanelFlowFragment<P : BaseMoxyFlowPresenter<*>> :
    MvpAppCompatDialogFragment(), HasAndroidInjector, BackPressHandler {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var presenterProvider: Provider<P>

    abstract val presenter: P

    /** The flow's presenter, for the child screens' presenters that report to it. */
    val flowPresenter: P get() = presenter
    val ciceroneCache: P get() = presenter
    val coordinator: P get() = presenter
    fun getCustomPresenter(): P = presenter
    fun createPresenter(): P = presenter

    abstract val childContainerId: Int

    /** Kept in the arguments, so a recreated fragment finds the same Cicerone and stack. */
    val uniqueId: String by lazy {
        arguments?.getString(UNIQUE_FRAGMENT_ID) ?: UUID.randomUUID().toString().also {
            arguments = (arguments ?: Bundle()).apply { putString(UNIQUE_FRAGMENT_ID, it) }
        }
    }

    val cicerone: Cicerone<Router> get() = cicerones.getOrPut(uniqueId) { Cicerone.create<Router>(navigation.Router()) }

    private lateinit var navigator: AppNavigator

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun getTheme() = AlertThemeRes.THEME

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        navigator = object : AppNavigator(requireActivity(), childContainerId, childFragmentManager) {
            // Leaving the flow's root screen leaves the panel, as back does, not the activity under it.
            override fun activityBack() {
                onBackPressed()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog!!.setOnKeyListener { _, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        cicerone.navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        cicerone.navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onBackPressed(): Boolean = false

    override fun onDetach() {
        super.onDetach()
        onDetachFragment()
    }

    /** Called when the fragment leaves its activity; the flow's navigation is dropped once it is removed for good. */
    open fun onDetachFragment() {
        if (isRemoving || activity?.isFinishing == true) cicerones.remove(uniqueId)
    }

    private companion object {
        const val UNIQUE_FRAGMENT_ID = "UNIQUE_FRAGMENT_ID"
        val cicerones = HashMap<String, Cicerone<Router>>()
    }
}
