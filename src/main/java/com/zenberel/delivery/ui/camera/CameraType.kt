package com.zenberel.delivery.ui.camera

/** The camera a photo prefers: the back one, or the front one for a selfie. */
enum class CameraType {
    BACK,
    SELFIE
}
