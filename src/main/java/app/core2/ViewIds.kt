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
    val pickerContainer: Int get() = R.id.pickerContainer
    val confirmItem: Int get() = R.id.confirmItem
    val cancelItem: Int get() = R.id.cancelItem
    val latenessBackgroundImage: Int get() = R.id.latenessBackgroundImage
    val latenessForegroundImage: Int get() = R.id.latenessForegroundImage
    val titleText: Int get() = R.id.titleText
    val subtitleText: Int get() = R.id.subtitleText
    val closeButton: Int get() = R.id.closeButton
    val progressBar: Int get() = R.id.progressBar
    val helpButton: Int get() = R.id.helpButton
    val phoneEditText: Int get() = R.id.phoneEditText
    val nextStepButton: Int get() = R.id.nextStepButton
    val nextStepProgress: Int get() = R.id.nextStepProgress
    val errorMessageText: Int get() = R.id.errorMessageText
    val eulaText: Int get() = R.id.eulaText
    val googlePlayButton: Int get() = R.id.googlePlayButton
    val messageText: Int get() = R.id.messageText
    val title: Int get() = R.id.title
    val BUYOUT_INPUT_CLICKABLE: Int get() = R.id.buyoutInputClickable
    val BUYOUT_INPUT_HINT_LAYOUT: Int get() = R.id.buyoutInputHintLayout
    val BUYOUT_INPUT: Int get() = R.id.buyoutInput
    val detailsButton: Int get() = R.id.detailsButton
    val flaggedDetailsButton: Int get() = R.id.flaggedDetailsButton
    val addressText: Int get() = R.id.addressText
    val timeText: Int get() = R.id.timeText
    val addButtonLayout: Int get() = R.id.addButtonLayout
    val addButtonTitleText: Int get() = R.id.addButtonTitleText
    val address: Int get() = R.id.address
    val amountView: Int get() = R.id.amountView
    val colorView: Int get() = R.id.colorView
    val confirmButton: Int get() = R.id.confirmButton
    val dayHeaderLayout: Int get() = R.id.dayHeaderLayout
    val dayOfMonthText: Int get() = R.id.dayOfMonthText
    val dayView1: Int get() = R.id.dayView1
    val dayView2: Int get() = R.id.dayView2
    val dayView3: Int get() = R.id.dayView3
    val dayView4: Int get() = R.id.dayView4
    val dayView5: Int get() = R.id.dayView5
    val dayView6: Int get() = R.id.dayView6
    val dayView7: Int get() = R.id.dayView7
    val emptyTitleText: Int get() = R.id.emptyTitleText
    val eventsLayout: Int get() = R.id.eventsLayout
    val hint: Int get() = R.id.hint
    val id: Int get() = R.id.id
    val nameText: Int get() = R.id.nameText
    val pointNumber: Int get() = R.id.pointNumber
    val sincePicker: Int get() = R.id.sincePicker
    val titleView: Int get() = R.id.titleView
    val untilPicker: Int get() = R.id.untilPicker
    val weekDayText: Int get() = R.id.weekDayText
    val weekTitleText: Int get() = R.id.weekTitleText
}
