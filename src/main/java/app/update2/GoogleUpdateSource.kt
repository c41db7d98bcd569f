/*
 * Asks Google Play's in-app update library whether a newer build can be installed, and delivers
 * the answer as an RxJava Single. getUpdateInfo wraps requestUpdateInfo in Single.create, so the
 * Play query starts only when something subscribes, and each subscription starts its own query.
 * The Play task's success and failure listeners then settle the emitter through the companion's
 * handlers.
 */
package app.update2

import app.update.SystemUpdateItem
import io.reactivex.Single
import io.reactivex.SingleEmitter
import app.core.BaseApplication
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import logging.Logger

class GoogleUpdateSource : UpdateProvider<SystemUpdateItem> {

    override fun getUpdateInfo(): Single<SystemUpdateItem> {
        return Single.create<SystemUpdateItem> { emitter: SingleEmitter<SystemUpdateItem> -> GoogleUpdateSource.requestUpdateInfo(emitter) }
    }

    private companion object {

        private fun requestUpdateInfo(emitter: SingleEmitter<SystemUpdateItem>) {
            Logger.debug("AutoupdateGoogle", "Loading data from google play")
            val appUpdateManager = AppUpdateManagerFactory.create(BaseApplication.context)
            appUpdateManager.appUpdateInfo.addOnSuccessListener { info -> onUpdateInfoAvailable(emitter, info) }
                .addOnFailureListener { ex -> onUpdateInfoFailed(emitter, ex) }
        }

        private fun onUpdateInfoAvailable(emitter: SingleEmitter<SystemUpdateItem>, info: AppUpdateInfo) {
            Logger.debug("AutoupdateGoogle", "App update info available: " + info.updateAvailability() + " " + info.availableVersionCode() + " " + info.clientVersionStalenessDays() + " ")
            // Succeeds only when Play reports an available update that also allows the immediate
            // flow. Otherwise the Single fails with a generic exception, even though the info
            // loaded.
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                emitter.onSuccess(SystemUpdateItem(info))
            } else {
                emitter.onError(Exception("Update info available, but update is not avaiable"))
            }
        }

        private fun onUpdateInfoFailed(emitter: SingleEmitter<SystemUpdateItem>, ex: Exception) {
            Logger.error("AutoupdateGoogle", "Cannot load update info", ex)

            // Passes the Play task's own exception through, so subscribers see the real cause.
            emitter.onError(ex)
        }
    }
}
