package ru.mibetec.base.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewPropertyAnimator
import dagger.android.support.DaggerFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.screens.Screen

abstract class BaseScreenFragment: DaggerFragment, BackPressHandler {

    constructor(): super()
    constructor(layoutId: Int): super(layoutId)

    val views: MutableMap<Int, View> = mutableMapOf()

    /**
     * Lets a running view animation be cancelled together with the other view-scoped disposables.
     */
    private class AnimatorCancelDisposable(private val animator: ViewPropertyAnimator): Disposable {
        override fun isDisposed(): Boolean {
            return false;
        }

        override fun dispose() {
            animator.cancel()
        }
    }

    /**
     * Starts the animation; it is cancelled when the view of the fragment is destroyed.
     */
    fun ViewPropertyAnimator.startAnimation() {
        // Registered before start, so destroying the view cancels it even if it has only just
        // begun.
        val anim = AnimatorCancelDisposable(this)
        destroyViewDisposables.add(anim)
        start()
    }

    open fun clearViews() {
        views.clear()
    }

    // Disposed and recreated in onStop
    private var stopDisposables = CompositeDisposable()
    // Disposed and recreated in onDestroy
    private var destroyDisposables = CompositeDisposable()
    // Disposed in onDestroyView and recreated in onViewCreated
    private var destroyViewDisposables = CompositeDisposable()

    /**
     * Use this if you want to dispose of disposable when the screen stops
     */
    protected fun Disposable.disposeOnStop() {
        addToStopDisposables(this)
    }

    /**
     * Chain-friendly disposeOnStop variant
     */
    protected fun Disposable.disposeOnStopChain(): Disposable {
        addToStopDisposables(this)
        return this
    }

    /**
     * Use this if you want to dispose of disposable when the screen stops
     */
    protected fun addToStopDisposables(disposable: Disposable) {
        stopDisposables.add(disposable)
    }

    fun getRouter(): FragmentRouter = getRoutingActivity()

    /**
     * Throws ClassCastException if the host activity is not a BaseNavigationActivity.
     */
    fun getRoutingActivity() = activity as BaseNavigationActivity

    protected fun Intent.startActivityIntent() {
        startActivity(this)
    }

    override fun onDestroyView() {
        // Disposed before super so animations and subscriptions stop while the view still exists.
        // Until onViewCreated, anything added here is disposed at once.
        destroyViewDisposables.dispose()
        super.onDestroyView()
        clearViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyDisposables.dispose()
        destroyDisposables = CompositeDisposable()
    }

    override fun onStop() {
        super.onStop()
        // A disposed composite would dispose later additions immediately, so a fresh one is made
        // for the next start.
        stopDisposables.dispose()
        stopDisposables = CompositeDisposable()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Recreated before super so subclasses can register disposables in their own
        // onViewCreated.
        destroyViewDisposables = CompositeDisposable()

        super.onViewCreated(view, savedInstanceState)
    }

    open val screen: Screen?
        get() = null

    override fun onResume() {
        super.onResume()
        screen?.let { Analytics.trackScreen(it) }
    }

    override fun onBackPressed(): Boolean {
        return false
    }
}
