package app.update2

import app.update.SystemUpdateItem
import io.reactivex.Single
import io.reactivex.SingleEmitter
import app.core.MainApplication
import l9.a_2
import l9.c_2
import logging.Logger

class GoogleUpdateSource : UpdateProvider<SystemUpdateItem> {

    override fun getUpdateInfo(): Single<SystemUpdateItem> {
        return Single.create<SystemUpdateItem> { emitter: SingleEmitter<SystemUpdateItem> -> GoogleUpdateSource.requestUpdateInfo(emitter) }
    }

    private companion object {

        private fun requestUpdateInfo(emitter: SingleEmitter<SystemUpdateItem>) {
            Logger.debug("AutoupdateGoogle", "Loading data from google play")
            // The result comes back asynchronously through the success and failure listeners
            // below, and each one completes the emitter.
            val appUpdateManager = c_2.a(MainApplication.context)
            appUpdateManager.d().e({ info -> onUpdateInfoAvailable(emitter, info) }).c({ ex -> onUpdateInfoFailed(emitter, ex) })
        }

        private fun onUpdateInfoAvailable(emitter: SingleEmitter<SystemUpdateItem>, info: a_2) {
            Logger.debug("AutoupdateGoogle", "App update info available: " + info.r() + " " + info.b() + " " + info.f() + " ")
            // Success is emitted only when both checks on the info pass. Every other case is
            // reported as an error.
            if (info.r() == 2 && info.n(1)) {
                emitter.onSuccess(SystemUpdateItem(info))
            } else {
                emitter.onError(Exception("Update info available, but update is not avaiable"))
            }
        }

        private fun onUpdateInfoFailed(emitter: SingleEmitter<SystemUpdateItem>, ex: Exception) {
            Logger.error("AutoupdateGoogle", "Cannot load update info", ex)

            // The failure is passed on unchanged after it is logged.
            emitter.onError(ex)
        }
    }
}
