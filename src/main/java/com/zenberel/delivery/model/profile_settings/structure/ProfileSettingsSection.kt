package com.zenberel.delivery.model.profile_settings.structure

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.zenberel.delivery.model.CourierWrapper
import ru.mibetec.model.appconfig.client.local.LocalAppConfig
import ru.mibetec.model.appconfig.server.local.AppServerConfig
import vn.mibetec.R

/**
 * doneTitle (the edit screen's title) falls back to title. The default checkVisibility shows the
 * section for every courier and config. boldDescription gives the edit screen a save button; done
 * shows it full screen.
 */
class ProfileSettingsSection(
    @IdRes val sectionId: Int,
    @StringRes val title: Int,
    @StringRes val doneTitle: Int = title,
    @DrawableRes val iconResId: Int,
    val blocks: List<ProfileSettingsBlock>,
    val checkVisibility: (CourierWrapper, AppServerConfig, LocalAppConfig) -> Boolean
    = { _, _, _ -> true },
    val boldDescription: Boolean = false,
    val done: Boolean = false,
    @ColorRes val downloadFirstPatchColorRes: Int = R.color.background_front
)
