/*
 * Drives the migration popup: on attach it fills the view from the phase of the MigrationPopup and
 * its optional text overrides, then records the popup as shown. Button taps come back through
 * onPrimaryClick and onSecondaryClick, which either finish through view.dismiss or open the store
 * through view.hideDialog. A chat listener is held from attach to detach.
 */
package com.zenberel.delivery.ui.migration

import appconfig.AppConfigRepository
import chat.ChatLauncher
import courier.api.MigrationPopupProvider
import migration.MigrationPopup
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BasePresenter
import ru.mibetec.model.appconfig.client.local.MigrationPopupPhase
import vn.mibetec.R

class MigrationPopupPresenter(
    private val migrationPopup: MigrationPopup,
    private val migrationPopupProvider: MigrationPopupProvider,
    private val country: Country,
    private val appConfigProvider: AppConfigRepository,
    private val chat: ChatLauncher,
    private val strings: StringResources
) : BasePresenter<MigrationView>()  {

    private var chatSubscription: ChatLauncher.ListenerSubscription? = null

    override fun onViewAttached(view: MigrationView) {
        // Released in onViewDetached; each attach makes a new subscription, so attach and detach
        // must come in pairs.
        chatSubscription = chat.addListener()

        with(view) {
            val url = country.getBaseServiceUrl()
            // The logo address is the base service URL of the country followed by a fixed image
            // path.
            setButtonText("$url/data/img/global-mobile-logo.png")

            val phase = migrationPopup.phase
            // Non-null overrides win over the default strings of the phase.
            showDialog(
                migrationPopup.titleOverride ?: strings.getString(phase.getTitleRes()),
                migrationPopup.descriptionOverride ?: strings.getString(phase.getDescriptionRes())
            )

            // ANNOUNCED and REQUIRED show only the positive button, AVAILABLE shows both, and
            // HIDDEN leaves the buttons untouched.
            when (phase) {
                MigrationPopupPhase.ANNOUNCED -> {
                    showPhone(strings.getString(R.string.migration_popup_announce_positive_button))
                    showLoading()
                }
                MigrationPopupPhase.AVAILABLE -> {
                    showPhone(strings.getString(R.string.migration_popup_available_positive_button))
                    setTitle(strings.getString(R.string.migration_popup_available_negative_button))
                }
                MigrationPopupPhase.REQUIRED -> {
                    showPhone(strings.getString(R.string.migration_popup_required_positive_button))
                    showLoading()
                }
                else -> {
                }
            }
        }

        // Runs on every attach, after the view is filled: the popup is marked shown and
        // the client config is reloaded.
        migrationPopupProvider.markShown(migrationPopup)
        appConfigProvider.clientConfigResource.refresh()
    }

    override fun onViewDetached() {
        chatSubscription?.release()
    }

    fun onSecondaryClick() {
        view!!.dismiss()
    }

    fun onPrimaryClick() {
        // ANNOUNCED just closes, while AVAILABLE and REQUIRED open the store page and keep the
        // popup; view!! throws if a tap arrives after detach.
        when (migrationPopup.phase) {
            MigrationPopupPhase.ANNOUNCED -> view!!.dismiss()
            MigrationPopupPhase.AVAILABLE, MigrationPopupPhase.REQUIRED -> view!!.hideDialog()
            else -> {
            }
        }
    }
}
