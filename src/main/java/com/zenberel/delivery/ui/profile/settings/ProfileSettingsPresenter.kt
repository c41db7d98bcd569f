/*
 * Builds the rows of the profile settings screen and decides which screen each section opens. The
 * rows are the repository's sections that pass checkVisibility against the courier wrapper and
 * both app configs, each with a display value, followed by an optional support row. While a view
 * is attached, the presenter listens to the courier wrapper and re-renders after each update
 * completes. A section requested by tag waits in pendingSection until a view is attached and is
 * then opened once.
 */
package com.zenberel.delivery.ui.profile.settings

import appconfig.AppConfigRepository
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsSection
import navigator.NavigatorProvider
import app.region.RegionProvider
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseViewPresenter
import ru.mibetec.base.utils.StringValue
import ru.mibetec.model.appconfig.client.local.LocalAppConfig
import ru.mibetec.model.appconfig.server.local.AppServerConfig
import vn.mibetec.R

class ProfileSettingsPresenter(
    private val appConfigProvider: AppConfigRepository,
    private val navigatorProviderContract: NavigatorProvider,
    private val profileSettingsProvider: ProfileSettingsRepository,
    private val regionProviderContract: RegionProvider,
    private val strings: StringResources,
    private val wrapper: CourierWrapper
) : BaseViewPresenter<ProfileSettingsView>() {

    private var pendingSection: ProfileSettingsSection? = null

    /**
     * Only a completed update rebuilds the rows; a start or a failure leaves the current list
     * unchanged.
     */
    private val updateListener = object : Updatable.UpdateListener {
        override fun onUpdateStarted(updatable: Updatable) {
        }

        override fun onUpdateComplete2(updatable: Updatable) {
            render()
        }

        override fun onUpdateFailed(updatable: Updatable, errors: Consts.Errors) {
        }

    }

    private val clientConfig: LocalAppConfig
        get() = appConfigProvider.clientConfig

    private val serverConfig: AppServerConfig
        get() = appConfigProvider.serverConfig

    /**
     * Visibility is checked again on every call, so config or courier changes show up at the next
     * render.
     */
    private fun getVisibleSections(): List<ProfileSettingsSection> {
        return profileSettingsProvider.sections.filter {
            it.checkVisibility.invoke(wrapper, serverConfig, clientConfig)
        }
    }

    private fun createSupportItem(): SupportItem? {
        val phone = clientConfig.hotlinePhoneNumber
        // A blank hotline number, or a hidden support hint, means no support row.
        if (phone.isNotBlank() && clientConfig.isProfileSettingsContactSupportHintVisible) {
            return SupportItem(number = phone)
        } else return null
    }

    private fun createSectionItem(section: ProfileSettingsSection): SectionItem {
        // The default navigator section shows its version as a string resource, or nothing when no
        // default navigator is set; the region section shows the current region name; all other
        // sections show no value.
        val value = when (section.sectionId) {
            R.id.section_id_default_navigator -> navigatorProviderContract
                .getDefaultNavigator()
                ?.let {
                    StringValue.Res(it.version)
                }
            R.id.section_id_region -> StringValue.Raw(regionProviderContract.getCurrentRegion().name)
            else -> null
        }
        return SectionItem(section = section, value = value?.create(strings))
    }

    private fun render() {
        val items = getVisibleSections()
            .map { createSectionItem(it) } // insert actual values (delivery navigator version/region name)
            .plus(createSupportItem()) // append support section
            .filterNotNull() // filter out null and safely cast to list of AdapterItems
        // render is called only from onViewAttached and from the listener, which is registered
        // only between attach and detach.
        view!!.showItems(items)
    }

    private fun showPendingSection() {
        val section = pendingSection ?: return
        // With no view, the section stays pending for the next onViewAttached.
        if (view == null) return
        // Cleared before opening so that the section opens only once.
        pendingSection = null
        openSection(section)
    }

    fun openSection(section: ProfileSettingsSection) {
        when (section.sectionId) {
            // The tax section opens the tax form; every other section opens the generic section
            // editor.
            R.id.section_goods_and_services_tax -> view?.showEmptyState()
            else -> view?.showSection(section)
        }
    }

    fun openSectionByTag(tag: String) {
        // Picks the first visible section with a block tagged tag; if none matches, it returns
        // before assigning, so any earlier pendingSection is kept.
        pendingSection = getVisibleSections().firstOrNull {
            it.blocks.any { block -> block.tag == tag }
        } ?: return
        showPendingSection()
    }

    fun update() {
        wrapper.update()
    }

    override fun onViewAttached(view: ProfileSettingsView) {
        wrapper.addOnUpdateListener(updateListener)
        // The list is rendered before the pending section opens, so the screen has content when
        // the user comes back.
        render()
        showPendingSection()
    }

    override fun onViewDetached() {
        wrapper.removeOnUpdateListener(updateListener)
    }
}
