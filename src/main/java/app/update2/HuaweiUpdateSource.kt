/*
 * Checks for an app update through Huawei's update SDK and exposes the result as an RxJava Single.
 * getUpdateInfo creates a SingleSubject and a callback bound to it. The check starts only when the
 * subject is subscribed, and the client's callback is released once the Single terminates or is
 * disposed. The SDK answers through onUpdateInfo, which turns the intent's update info into an
 * ApkUpdateItem or an error.
 */
package app.update2

import android.content.Intent
import app.update.ApkUpdateItem
import com.huawei.hms.jos.AppUpdateClient
import com.huawei.hms.jos.JosApps
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
import io.reactivex.Single
import app.core.BaseApplication
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.SingleSubject
import java.io.Serializable
import logging.Logger

class HuaweiUpdateSource : UpdateProvider<ApkUpdateItem> {
    override fun getUpdateInfo(): Single<ApkUpdateItem> {
        val subject: SingleSubject<ApkUpdateItem> = SingleSubject.create()

        val huaweiCallback: HuaweiUpdateCallBack = HuaweiUpdateCallBack(subject)
        val updateClient: AppUpdateClient = JosApps.getAppUpdateClient(BaseApplication.context)
        // Calling getUpdateInfo alone starts nothing, because the subject is returned with these
        // hooks. Each subscription triggers a fresh checkAppUpdate on the same client and
        // callback.
        return subject
            .doOnSubscribe { disposable: Disposable? -> startUpdateCheck(updateClient, huaweiCallback, disposable) }
            .doFinally { releaseUpdateClient(updateClient) }
    }

    class HuaweiUpdateCallBack(private val subject: SingleSubject<ApkUpdateItem>) : CheckUpdateCallBack {
        override fun onUpdateInfo(intent: Intent?) {
            if (intent == null) {
                return
            }
            // Status, fail cause, reason, cancel flag and button status are read only for the log
            // line below; the outcome rests solely on the serialized info.
            val status: Int = intent.getIntExtra("status", -1)
            val rtnCode: Int = intent.getIntExtra("failcause", -1)
            val rtnMessage: String? = intent.getStringExtra("failreason")
            val isExit: Boolean = intent.getBooleanExtra("compulsoryUpdateCancel", false)
            val buttonStatus: Int = intent.getIntExtra("buttonstatus", -1)
            val info: Serializable? = intent.getSerializableExtra("updatesdk_update_info")

            Logger.debug("AutoupdateHuawei", "App update info: status = $status; return code = $rtnCode; reason = $rtnMessage; isExit = $isExit; buttonStatus = $buttonStatus; info = $info")
            // Any value that is not an ApkUpgradeInfo, including a missing extra, fails the
            // Single.
            if (info is ApkUpgradeInfo) {
                subject.onSuccess(ApkUpdateItem(info))
            } else {
                Logger.error("AutoupdateHuawei", "Cannot load update info")
                subject.onError(Exception("Update is not available"))
            }
        }

        override fun onMarketInstallInfo(intent: Intent?) {}
        override fun onMarketStoreError(i: Int) {}
        override fun onUpdateStoreError(i: Int) {}
    }

    private companion object {

        private fun startUpdateCheck(updateClient: AppUpdateClient, huaweiCallback: HuaweiUpdateCallBack, disposable: Disposable?) {
            updateClient.checkAppUpdate(BaseApplication.context, huaweiCallback)
        }

        private fun releaseUpdateClient(updateClient: AppUpdateClient) {
            updateClient.releaseCallBack()
        }
    }
}
