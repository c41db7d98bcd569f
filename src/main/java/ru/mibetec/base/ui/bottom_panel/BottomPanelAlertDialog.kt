package ru.mibetec.base.ui.bottom_panel

import android.content.Context
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.mibetec.base.ui.alerts.AlertMessage
import ru.mibetec.base.ui.alerts.createAlertView

/**
 * An [AlertMessage] shown as a sheet from the bottom of the screen.
 */
class BottomPanelAlertDialog(context: Context, private val alertMessage: AlertMessage) : BottomSheetDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(createAlertView(this, alertMessage) {})
    }
}
