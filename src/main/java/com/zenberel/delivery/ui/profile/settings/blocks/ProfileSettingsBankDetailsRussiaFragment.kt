/*
 * Edits the courier's Russian bank requisites by copying the bank id and account from the current
 * courier model into a bank account view, then reading the view's values back as a requisite
 * payload. refreshBankInfo fills the view once per view creation. collectRequisites reads the same
 * binding, so it depends on the view having been created first.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.binding.BankDetailsRussiaBinding
import com.zenberel.delivery.model.BankInfo
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBankDetailsRussia
import com.zenberel.delivery.model.user.requisites.structure.Requisite
import app.requisites.RussiaRequisites
import ru.mibetec.base.utils.viewBinding
import javax.inject.Inject

class ProfileSettingsBankDetailsRussiaFragment : ProfileSettingsBlockFragment<ProfileSettingsBankDetailsRussia>() {

    companion object {
        fun create(containerId: Int, field: ProfileSettingsBankDetailsRussia): ProfileSettingsBankDetailsRussiaFragment {
            return ProfileSettingsBankDetailsRussiaFragment().apply {
                arguments = createArguments(containerId, field)
            }
        }
    }

    @Inject
    lateinit var contract: ProfileSettingsRepository

    private val binding by viewBinding(BankDetailsRussiaBinding::inflate)

    private fun refreshBankInfo() {
        // Rebuilt from the courier's current bank id and account each time, so the view follows
        // the courier model rather than keeping an earlier value.
        binding.bankAccountView.setBankInfo(BankInfo(courierWrapper.model.bankId, courierWrapper.model.bankAccount))
        // The two flags come from different checks: the id side passes when any paysysId requisite
        // is visible, and the account side only when all paysysAccount requisites are visible.
        binding.bankAccountView.setLayoutsEnabled(
            courierWrapper.areAnyRequisitesVisible(RussiaRequisites.paysysId),
            courierWrapper.areAllRequisitesVisible(RussiaRequisites.paysysAccount)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): LinearLayout =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only called here, because onCourierWrapperUpdated is not overridden, so later courier
        // updates do not refill the view while it is shown.
        refreshBankInfo()
    }

    /**
     * Reads from the view's bankInfo rather than from the courier model, so the payload holds
     * whatever the view contains at call time. fromRequisites turns each requisite into its key.
     */
    override fun collectRequisites(): Payload {
        return Payload.fromRequisites(
            hashMapOf<Requisite, String>(
                RussiaRequisites.paysysId to binding.bankAccountView.bankInfo.bankId,
                RussiaRequisites.paysysAccount to binding.bankAccountView.bankInfo.bankAccount
            )
        )
    }
}
