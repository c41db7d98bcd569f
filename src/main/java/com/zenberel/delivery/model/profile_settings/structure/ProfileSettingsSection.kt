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
 * editTitle (the edit screen's title) falls back to title. The default checkVisibility shows the
 * section for every courier and config. isSaveButtonVisible gives the edit screen a save button; isFullScreen
 * shows it full screen.
 */
class ProfileSettingsSection(
    @IdRes val sectionId: Int,
    @StringRes val title: Int,
    @StringRes val editTitle: Int = title,
    @DrawableRes val iconResId: Int,
    val blocks: List<ProfileSettingsBlock>,
    val checkVisibility: (CourierWrapper, AppServerConfig, LocalAppConfig) -> Boolean
    = { _, _, _ -> true },
    val isSaveButtonVisible: Boolean = false,
    val isFullScreen: Boolean = false,
    @ColorRes val bgColorRes: Int = R.color.background_front
)
