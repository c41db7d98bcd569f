/*
 * Declares the per-photo-type camera settings, marks the getters as string or drawable resources,
 * and derives whether a mask applies.
 */
package com.zenberel.delivery.ui.camera

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.io.Serializable

interface PhotoTypeContract : Serializable {
    @get:StringRes val previewHint:Int

    @get:StringRes val confirmationHint: Int

    @get:DrawableRes val previewMaskBackground: Int

    @get:DrawableRes val previewMaskForeground: Int

    val maskPaddingSidePercent: Int

    val maskPaddingTopPercent: Int

    val preferredCamera: CameraType?

    val isCameraLockedToPreferred: Boolean

    /**
     * A 0 foreground resource means no mask, regardless of the background value.
     */
    val isMaskEnabled: Boolean
        get() = previewMaskForeground != 0
}
