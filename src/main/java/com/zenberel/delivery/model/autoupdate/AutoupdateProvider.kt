/*
 * Decides once per instance whether the app must or may update, and limits how often the user is
 * prompted. The first refresh or getPendingUpdate call runs the lazy check. It zips the server
 * config, cache preferred, with store update info from the provider chosen by installer type, then
 * settles a SingleSubject with one PendingUpdate or an empty Optional. An invalid-API-version flag
 * forces a required update; two global error handlers set it, registered in init and removed in
 * onDestroy. Prompt limiting lives in SharedPreferences, where clearPendingUpdate records when,
 * and for which version code, the user was prompted.
 */
package com.zenberel.delivery.model.autoupdate

import android.content.SharedPreferences
import appconfig.AppConfigRepository
import com.zenberel.delivery.model.autoupdate.local.PendingUpdate
import app.core.BaseApplication
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import logging.Logger
import org.joda.time.DateTime
import org.joda.time.Minutes
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract.Action
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract.ApiErrorHandler
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract.ErrorsHandler
import ru.mibetec.base.model.network_resource.NetworkResource
import ru.mibetec.base.utils.Installer.InstallerType
import ru.mibetec.base.utils.Optional
import ru.mibetec.base.utils.RxUtils
import app.update.UpdateInfoBase
import app.update2.UpdateProvider
import updates.UpdateChecker

class AutoupdateProvider(
    private val preferences: SharedPreferences,
    private val appConfigProvider: AppConfigRepository,
    private val globalErrorHandler: GlobalErrorHandlerContract,
    private val googlePlayProvider: UpdateProvider<out UpdateInfoBase>?,
    private val huaweiProvider: UpdateProvider<out UpdateInfoBase>?,
    private val installerType: InstallerType
) : AutoUpdateController, UpdateChecker {

    /**
     * Set from error-handler callbacks and read when the check settles. If the flag is raised
     * after the subject has settled, the result does not change.
     */
    private var invalidApiVersion = false
    /**
     * The installed package's versionCode, read once on first use.
     */
    private val currentVersionCode by lazy {
        val context = BaseApplication.context
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }

    private val pendingUpdate by lazy {
        val subject = SingleSubject.create<Optional<PendingUpdate>>()

        // OTHER prefers the Google source and falls back to Huawei. The result is null when
        // neither source is present.
        val provider = when (installerType) {
            InstallerType.GOOGLE_PLAY -> googlePlayProvider
            InstallerType.HUAWEI_APP_GALLERY -> huaweiProvider
            InstallerType.OTHER -> googlePlayProvider ?: huaweiProvider
        }

        // A failed or absent store lookup becomes an empty Optional, so only the config request
        // can fail the zip.
        val updateInfo = provider?.updateInfo?.map {
            Optional(it)
        }?.onErrorReturn {
            Optional(null)
        } ?: Single.just<Optional<UpdateInfoBase>>(Optional(null))

        val disposable = Single.zip(
            appConfigProvider.serverConfigResource.retrieveCurrentData(NetworkResource.Source.PREFER_CACHE),
            updateInfo
        ) { appConfig, courierEvent ->
            Pair(appConfig, courierEvent.value)
        }
            .subscribe({ (serverData, updateData) ->
                if (invalidApiVersion) {
                    // The API-version flag takes precedence over every other cause.
                    subject.onSuccess(
                        Optional(
                            PendingUpdate(
                                PendingUpdate.Cause.INVALID_API_VERSION_ERROR, PendingUpdate.Necessity.REQUIRED, null
                            )
                        )
                    )
                    return@subscribe
                }

                // Example: an appMinVersion of 120 with installed version 118 gives a required
                // update, whatever the store says.
                if (serverData.appMinVersion > currentVersionCode) {
                    subject.onSuccess(
                        Optional(
                            PendingUpdate(
                                PendingUpdate.Cause.LOWER_THAN_CRITICAL_MIN_VERSION, PendingUpdate.Necessity.REQUIRED, null
                            )
                        )
                    )
                    return@subscribe
                }

                Logger.debug(TAG, "Update info: $updateData")

                // A store update counts only if its version code is above the installed one and at
                // least minDaysSinceRelease days have passed since release. For example, 2 days
                // passed with 3 required drops it.
                val update = updateData?.takeIf { data ->
                    data.versionCode != null && data.versionCode!! > currentVersionCode && run {
                        val daysSinceRelease = data.daysSinceRelease
                        val minDaysSinceRelease = appConfigProvider.clientConfig.minDaysSinceRelease
                        if (daysSinceRelease < minDaysSinceRelease) {
                            Logger.debug(TAG, "Min days haven't expired yet (passed $daysSinceRelease, required $minDaysSinceRelease)")
                            false
                        } else {
                            true
                        }
                    }
                }
                Logger.debug(TAG, "Is available: ${update != null}")

                if (update != null) {
                    subject.onSuccess(
                        Optional(
                            PendingUpdate(
                                PendingUpdate.Cause.NEWER_APP_VERSION_AVAILABLE, PendingUpdate.Necessity.OPTIONAL, updateData
                            )
                        )
                    )
                } else {
                    // Empty also covers a missing store result.
                    subject.onSuccess(Optional(null))
                }
            }, { error ->
                Logger.debug(TAG, "Update check failed: $error")
                // An invalid API version also fails this check's requests; its required update stands.
                subject.onSuccess(Optional(PendingUpdate(
                    PendingUpdate.Cause.INVALID_API_VERSION_ERROR, PendingUpdate.Necessity.REQUIRED, null
                ).takeIf { invalidApiVersion }))
            })
        RxUtils.keep(disposable)

        // The subject replays its single result to every later subscriber.
        subject
    }

    private fun setInvalidApiVersion() {
        invalidApiVersion = true
    }

    private val apiErrorListener = object : ApiErrorHandler {
        // Only INVALID_API_VERSION matters here, where it raises the flag; every code returns
        // NO_ACTION.
        override fun handle(error: ApiErrorCode): Action {
            when (error) {
                ApiErrorCode.INVALID_API_VERSION -> setInvalidApiVersion()
                else -> {}
            }

            return Action.NO_ACTION
        }
    }

    private val legacyErrorListener = object : ErrorsHandler {
        // Works the same as the API handler, but for the legacy error enum.
        override fun handle(legacyError: Consts.Errors): Action {
            when (legacyError) {
                Consts.Errors.INVALID_API_VERSION -> setInvalidApiVersion()
                else -> {}
            }

            return Action.NO_ACTION
        }
    }

    init {
        globalErrorHandler.addErrorsHandler(legacyErrorListener)
        globalErrorHandler.addApiErrorHandler(apiErrorListener)
    }

    /** Starts the update check if it has not run yet in this process; its one result is kept. */
    override fun refresh() {
        pendingUpdate
    }

    override fun getPendingUpdate(): Observable<Optional<PendingUpdate>> {
        // hide() keeps callers from casting back to the subject and settling it themselves.
        return pendingUpdate.hide().toObservable()
    }

    override fun hasPendingUpdate(): Boolean {
        val now = DateTime.now()
        val lastPrompt = preferences.getLong(PREF_LAST_PROMPT_TIME, 0)
        val promptedVersion = preferences.getInt(PREF_VERSION_CODE, 0)

        // True on first run, after a version change, or when more than 240 minutes have passed
        // since the last prompt. For the same version, a prompt 241 minutes ago gives true and one
        // 240 minutes ago gives false.
        return lastPrompt == 0L ||
            currentVersionCode != promptedVersion ||
            Minutes.minutesBetween(DateTime(lastPrompt), now).minutes > MIN_PROMPTS_INTERVAL_MINUTES
    }

    override fun clearPendingUpdate() {
        // Records the prompt time and version, so hasPendingUpdate stays false on this build for
        // the next four hours.
        preferences.edit()
            .putLong(PREF_LAST_PROMPT_TIME, DateTime.now().millis)
            .putInt(PREF_VERSION_CODE, currentVersionCode)
            .apply()
    }

    /**
     * Unregisters the same listener objects that init added.
     */
    override fun onDestroy() {
        globalErrorHandler.removeErrorsHandler(legacyErrorListener)
        globalErrorHandler.removeApiErrorHandler(apiErrorListener)
    }

    companion object {
        private const val TAG = "Autoupdate"
        private const val PREF_LAST_PROMPT_TIME = "last_prompt"
        private const val PREF_VERSION_CODE = "version_code"
        private const val MIN_PROMPTS_INTERVAL_MINUTES = 4 * 60
    }
}
