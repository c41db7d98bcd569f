/*
 * Shows a has-bicycle checkbox and saves each user toggle immediately through the repository,
 * instead of returning it on collection. onViewCreated applies the current wrapper once, and every
 * update recomputes visibility and resyncs the checkbox while its listener is detached. A failed
 * save shows a generic error dialog and logs the error, and the checkbox stays as the user left
 * it.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.core.Schedulers
import app.requisites.CommonRequisites
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsHasBicycle
import javax.inject.Inject
import kotlinx.android.synthetic.main.profile_settings_has_bicycle_fragment.*
import logging.Logger
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.utils.ProgressTransformer
import ru.mibetec.base.utils.setVisibleOrGone
import vn.mibetec.R

class ProfileSettingsHeaderFragment :
    ProfileSettingsBlockFragment<ProfileSettingsHasBicycle>() {

    companion object {
        fun newInstance(
            containerId: Int,
            field: ProfileSettingsHasBicycle
        ): ProfileSettingsBlockFragment<*> {
            return ProfileSettingsHeaderFragment()
                .apply {
                    arguments = createArguments(containerId, field)
                }
        }
    }

    @Inject
    lateinit var profileSettingsProvider: ProfileSettingsRepository

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.profile_settings_has_bicycle_fragment,
        container,
        false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies the current wrapper immediately instead of waiting for the next update callback.
        onCourierWrapperUpdated(courierWrapper)
    }

    override fun onCourierWrapperUpdated(wrapper: CourierWrapper) {
        // The block is visible only when the courier's requisites contain the hasBicycle key and
        // the transport type is walking. A null type counts as not walking, because the elvis
        // operator binds before &&.
        val visible = wrapper.model.requisites.any { it.key == CommonRequisites.hasBicycle.key } &&
                wrapper.model.courierTransportType?.isWalkType() ?: false

        requireView().setVisibleOrGone(visible)

        // Слушатель снимается, чтобы программная установка значения не отправляла запрос
        checkbox.setOnCheckedChangeListener(null)
        checkbox.isChecked = wrapper.model.hasBicycle
        checkbox.setOnCheckedChangeListener(checkedChangeListener)
    }

    /**
     * Held as a property so the same instance can be reattached after every programmatic update.
     * Each toggle saves the new value with a please-wait progress dialog and observes the result
     * on the main thread. The subscription is disposed on stop.
     */
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            profileSettingsProvider.setBooleanRequisite(
                CommonRequisites.hasBicycle,
                isChecked
            ).observeOn(Schedulers.getMainThreadScheduler())
                .compose(ProgressTransformer<Unit>(requireContext(), getString(R.string.please_wait)))
                .subscribe({}, {
                    val alert = AlertDialogBuilder()
                        .setMessageRes(R.string.error_unknown)
                        .build()

                    DAlertDialog(requireContext(), alert).show()
                    Logger.error("cannot change bicycle availability requisite", it)
                }).disposeOnStop()
    }
}
