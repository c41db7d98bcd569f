package com.zenberel.delivery.model.profile_settings.structure

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zenberel.delivery.model.CourierWrapper
import ru.mibetec.model.appconfig.client.local.LocalAppConfig
import ru.mibetec.model.appconfig.server.local.AppServerConfig
import vn.mibetec.R

/**
 * descriptionRes falls back to nameRes. The default visibilityCallback shows the section for every
 * courier and config. Pass a callback to hide it conditionally.
 */
class ProfileSettingsSection(
    @ColorRes val backgroundColor: Int,
    @StringRes val nameRes: Int,
    @StringRes val descriptionRes: Int = nameRes,
    @DrawableRes val iconRes: Int,
    val blocks: List<ProfileSettingsBlock>,
    val visibilityCallback: (CourierWrapper, AppServerConfig, LocalAppConfig) -> Boolean
    = { _, _, _ -> true },
    val isCollapsible: Boolean = false,
    val isHighlighted: Boolean = false,
    @ColorRes val titleRes: Int = R.color.background_front
)
