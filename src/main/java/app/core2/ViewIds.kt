package app.core2

import vn.mibetec.R

/**
 * The view ids that the app's views and holders look up, by name.
 */
object ViewIds {
    val addressView: Int get() = R.id.addressView
    val distanceView: Int get() = R.id.distanceView
    val indexView: Int get() = R.id.indexView
    val nameView: Int get() = R.id.nameView
    val section_title: Int get() = R.id.section_title
}
