/*
 * Decides what the update button does by reading the pending update from AutoUpdateController, and
 * discards that update when the user postpones.
 */
package com.zenberel.delivery.ui.autoupdate.optional

import com.zenberel.delivery.model.autoupdate.AutoUpdateController
import app.update.ApkUpdateItem
import app.update.SystemUpdateItem
import ru.mibetec.base.ui.base.BaseViewPresenter

class OptionalUpdateDialogPresenter(private val autoupdateProvider: AutoUpdateController) : BaseViewPresenter<OptionalUpdateView>() {

    fun onUpdateClicked() {
        // blockingFirst blocks the calling thread, here the click handler, until the stream emits.
        // The value!! then requires that a pending update is actually present.
        val pendingUpdate = autoupdateProvider.getPendingUpdate().blockingFirst()
        val info = pendingUpdate.value!!.updateInfo
        // SystemUpdateItem takes the Play in-app flow, ApkUpdateItem takes the Huawei market page,
        // and any other kind opens the generic store page.
        if (info is SystemUpdateItem) {
            view!!.showUpdateInfo(info)
        } else if (info is ApkUpdateItem) {
            view!!.showUpdateError(info)
        } else {
            view!!.showDialog()
        }
    }

    fun onLaterClicked() {
        autoupdateProvider.clearPendingUpdate()
    }
}
