/*
 * Shows a two-button prompt that offers an optional app update now or later. The buttons only
 * forward to OptionalUpdateDialogPresenter, which looks at the pending update and calls back into
 * one of three view methods. A Play in-app update runs through showUpdateInfo, and if starting it
 * throws, it falls back to the store page that showDialog opens. An APK-type update sends the user
 * to the Huawei app market through showUpdateError. Dependencies are injected in onAttach, so they
 * are in place before the dialog is built.
 */
package com.zenberel.delivery.ui.autoupdate.optional

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import dagger.android.support.AndroidSupportInjection
import app.update.ApkUpdateItem
import app.update.SystemUpdateItem
import ru.mibetec.base.ui.alerts.AlertMessage
import ru.mibetec.base.ui.alerts.AlertMessageOption
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.base.BasePresenterDialogFragment
import ru.mibetec.base.utils.MarketLauncher
import vn.mibetec.R

class OptionalUpdateDialogFragment : BasePresenterDialogFragment<OptionalUpdateView, OptionalUpdateDialogPresenter>(), OptionalUpdateView {

    companion object {
        @JvmStatic
        fun newInstance() = OptionalUpdateDialogFragment()
    }

    private val viewCache = mutableMapOf<Int, View>()

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, the order Dagger's Android support expects, so
        // injected members are set before the base class continues attaching.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun showDialog() {
        MarketLauncher.openStorePage(requireContext(), requireContext().packageName)
    }

    override fun showUpdateInfo(updateInfo: SystemUpdateItem) {
        try {
            // Starts Play Core's IMMEDIATE (blocking) update flow with request code 0. Any
            // exception from creating the manager or starting the flow is caught and falls back to
            // the store page.
            AppUpdateManagerFactory.create(requireContext()).startUpdateFlowForResult(updateInfo.systemUpdateInfo, AppUpdateType.IMMEDIATE, requireActivity(), 0)
        } catch (e: Exception) {
            showDialog()
        }
    }

    override fun showUpdateError(updateInfo: ApkUpdateItem) {
        val uri: Uri = Uri.parse("market://details?id=" + requireActivity().packageName);
        val goToHuaweiMarket = Intent(Intent.ACTION_VIEW, uri)
        goToHuaweiMarket.setPackage("com.huawei.appmarket")
        requireContext().startActivity(goToHuaweiMarket)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The positive option asks the presenter to pick an update route. The negative option
        // makes the presenter drop the pending update.
        return DAlertDialog(
                requireContext(),
                AlertMessage(
                        title = getString(R.string.autoupdate_prompt_title),
                        message = getString(R.string.autoupdate_prompt_message),
                        positiveOption = AlertMessageOption(
                                text = getString(R.string.autoupdate_prompt_update_now),
                                style = AlertMessageOption.Style.PRIMARY,
                                onClick = { presenter.onUpdateClicked() }
                        ),
                        negativeOption = AlertMessageOption(
                                text = getString(R.string.autoupdate_prompt_postpone),
                                style = AlertMessageOption.Style.FLAT,
                                onClick = { presenter.onLaterClicked() }
                        )
                )
        )
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is emptied only after super.onDestroyView has run.
        clearViews()
    }
}
