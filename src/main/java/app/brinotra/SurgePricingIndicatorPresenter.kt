/*
 * Shows a subtitle with the current courier's earnings increase percent while a view is attached.
 * Attaching looks up the current courier, registers a listener and triggers an update only when
 * one is needed. Each completed update re-runs the same indicator logic. Detaching removes that
 * listener, so attach and detach calls must pair.
 */
package app.brinotra

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseViewPresenter
import vn.mibetec.R

class SurgePricingIndicatorPresenter(
    private val strings: StringResources
) : BaseViewPresenter<SubtitleView>() {
    private var courierWrapper: CourierWrapper? = null

    private val updateListener = object : Updatable.UpdateListener {
        override fun onUpdateStarted(updatable: Updatable) = Unit

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) = Unit

        override fun onUpdateComplete2(updatable: Updatable) {
            updateIndicator()
        }
    }

    private fun updateIndicator() {
        // Updates arriving after detach do nothing because there is no view.
        val view = view ?: return

        val level = courierWrapper?.model?.earningsIncreasedPercent

        // A null, zero or negative level hides the subtitle; a level of 15 shows the formatted
        // title with "15".
        when {
            level == null -> view.hideSubtitle()
            level > 0 -> {
                view.setSubtitle(strings.format(R.string.surge_pricing_title, level.toString()))
            }
            else -> view.hideSubtitle()
        }
    }

    override fun onViewAttached(view: SubtitleView) {
        courierWrapper = AuthorizationManager.getInstance().currentCourier
        courierWrapper?.let {
            it.addStrongOnUpdateListener(updateListener)
            if (it.needsUpdate()) {
                it.update()
            }
        }
        // Runs at once so the view reflects the current model before any update completes.
        updateIndicator()
    }

    override fun onViewDetached() {
        courierWrapper?.removeOnUpdateListener(updateListener)
    }
}
