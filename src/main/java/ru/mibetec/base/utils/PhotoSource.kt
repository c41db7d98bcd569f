package ru.mibetec.base.utils

/**
 * Where a photo is taken from.
 */
enum class PhotoSource {
    CAMERA,
    GALLERY
}
