/*
 * Each property is a getter with no backing field, so every read returns the R.id value of a
 * fragment_return_options view; the address, time and taking inputs each come as a layout id and a
 * field id.
 */
package ru.mibetec.ui.return_options

import vn.mibetec.R

/**
 * The view ids of the return options screen (fragment_return_options), by name.
 */
object ReturnOptionsIds {
    val toolbarId: Int get() = R.id.toolbar
    val contentLayoutId: Int get() = R.id.content
    val addressAndTimeSectionTitleId: Int get() = R.id.addressAndTimeSectionTitle
    val addressFieldLayoutId: Int get() = R.id.addressFieldLayout
    val addressFieldId: Int get() = R.id.addressField
    val timeFieldLayoutId: Int get() = R.id.timeFieldLayout
    val timeFieldId: Int get() = R.id.timeField
    val takingSectionTitleId: Int get() = R.id.takingSectionTitle
    val takingFieldLayoutId: Int get() = R.id.takingFieldLayout
    val takingFieldId: Int get() = R.id.takingField
    val submitButtonId: Int get() = R.id.submit_button
    val submitProgressId: Int get() = R.id.submit_progress
}
