/*
 * Base for the requisite fragments. It packs a container id and a parcelable requisite into
 * arguments and reads them back lazily as typed properties. It also caches view lookups by id and
 * empties that cache when the view is destroyed. Subclasses build their arguments with
 * createArguments in newInstance, and requisite and containerId can only be read once those
 * arguments are set.
 */
package com.zenberel.delivery.ui.waiting_page.resubmit.blocks

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.waitingpage.WaitingPageProvider
import com.zenberel.delivery.model.user.requisites.structure.Requisite
import ru.mibetec.base.ui.base.BaseScreenFragment

abstract class WaitingPageRequisiteFragment<T : Requisite> : BaseScreenFragment() {

    companion object {
        private const val ARGUMENT_CONTAINER_ID = "ARGUMENT_CONTAINER_ID"
        private const val ARGUMENT_REQUISITE = "ARGUMENT_REQUISITE"

        fun createArguments(containerId: Int, requisite: Requisite): Bundle {
            val bundle = Bundle()
            bundle.putInt(ARGUMENT_CONTAINER_ID, containerId)
            bundle.putParcelable(ARGUMENT_REQUISITE, requisite)
            return bundle
        }
    }

    val viewCache = mutableMapOf<Int, View>()
    private val requisiteLazy = lazy {
        // This is read on the first access of requisite. The cast to T is unchecked, so the
        // requisite passed in must match the subclass's type, and a missing argument throws.
        requireArguments().getParcelable<Parcelable>(ARGUMENT_REQUISITE)!! as T
    }
    private val containerIdLazy = lazy {
        requireArguments().getInt(ARGUMENT_CONTAINER_ID)
    }

    val requisite: T
        get() = requisiteLazy.value

    val containerId: Int
        get() = containerIdLazy.value

    // Looks a view up by id, caching it until the view is destroyed.
    fun findCachedView(id: Int): View? {
        var cached = viewCache[id]
        if (cached == null) {
            // When there is no view yet, or no view has this id, the method returns null and
            // caches nothing, so a later call retries the lookup.
            cached = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        return cached
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy. Clearing them here keeps a recreated
        // view from being given stale instances.
        clearViews()
    }

    lateinit var waitingPageProvider: WaitingPageProvider
}
