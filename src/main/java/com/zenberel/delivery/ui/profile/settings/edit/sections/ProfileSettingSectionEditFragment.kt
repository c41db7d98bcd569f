/*
 * Edits a whole settings section. onViewCreated styles the screen from the EditableSection
 * argument and, on first creation, adds one child fragment per block. The action button calls
 * saveChanges, which gathers payloads from every ProfileSettingsBlockFragment child and merges
 * their value pairs into one map for ProfileSettingsRepository.setRequisitesMap. Success shows an
 * alert that finishes the activity; failure maps the error to a message and reports it.
 */
package com.zenberel.delivery.ui.profile.settings.edit.sections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsBlockFragment
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsBlockFragmentFactory
import com.zenberel.delivery.ui.profile.settings.edit.blocks.ProfileSettingsValidationException
import com.zenberel.utils.hideKeyboard2
import java.util.NoSuchElementException
import javax.inject.Inject
import kotlinx.android.synthetic.main.profile_settings_section_edit_fragment.*
import logging.CrashReporter
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.legacy_error.LegacyApiException
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.AlertIcon
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseScreenFragment
import ru.mibetec.base.utils.ErrorMessageMapper
import ru.mibetec.base.utils.ProgressDialogCompletableTransformer
import ru.mibetec.base.utils.applySchedulers
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.setPaddingValues
import ru.mibetec.base.utils.setVisibleOrGone
import vn.mibetec.R

class ProfileSettingSectionEditFragment : BaseScreenFragment() {

    @Inject
    lateinit var manager: AuthorizationManager

    @Inject
    lateinit var profileSettingsProvider: ProfileSettingsRepository

    companion object {

        fun newInstance(section: EditableSection): ProfileSettingSectionEditFragment {
            return ProfileSettingSectionEditFragment().apply {
                arguments = Bundle().apply { putSerializable(ARGS_SECTION, section) }
            }
        }
    }

    /**
     * Read lazily from the arguments set by newInstance; the cast throws if the argument is
     * missing.
     */
    private val section: EditableSection by lazy {
        requireArguments().getSerializable(ARGS_SECTION) as EditableSection
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.profile_settings_section_edit_fragment, container, false)
    }

    override fun onStop() {
        super.onStop()
        hideKeyboard2()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requisitesContainer.setBackgroundResource(section.bgColorRes)
        title.setText(section.titleResId)
        backButton.setOnClickListener { requireActivity().onBackPressed() }
        action.setVisibleOrGone(section.isSaveButtonVisible)
        action.setOnClickListener { saveChanges() }
        scroller.setPaddingValues(bottom = if (section.isFullScreen) 0 else dpToPxInt(40))

        // Restored child fragments come back with the fragment manager, so blocks are added only
        // on first creation.
        if (savedInstanceState == null) {
            section.blocks.forEach {
                addBlockFragment(it)
            }
        }
    }

    private fun addBlockFragment(block: ProfileSettingsBlock) {
        val fragment = ProfileSettingsBlockFragmentFactory.createFragment(R.id.blocks, block)
        childFragmentManager.beginTransaction()
            .add(fragment.containerId, fragment, block.tag)
            .addToBackStack(block.tag)
            .commit()
    }

    private fun saveChanges() {
        // saveChanges is called only from the action button, which is hidden when
        // isSaveButtonVisible is false.
        require(section.isSaveButtonVisible) { "should not be accessed with disabled 'save' button" }

        val fragments =
            childFragmentManager.fragments.filterIsInstance<ProfileSettingsBlockFragment<*>>()

        val payloads = fragments.mapNotNull {
            it.collectRequisites()
        }

        // A message payload blocks the save: the first one found is shown in an OK alert and no
        // request is sent.
        payloads.find { it is ProfileSettingsBlockFragment.Payload.MessagePayload }?.let { payload ->
            payload as ProfileSettingsBlockFragment.Payload.MessagePayload
            DAlertDialog(
                requireContext(), AlertDialogBuilder()
                    .setMessage(payload.message)
                    .setPositiveButtonRes(R.string.ok, null)
                    .build()
            ).show()
            return
        }

        // The !! throws if there is no current courier; the courier's model supplies the existing
        // requisite values checked below.
        val courier = manager.getCurrentCourier()!!.model

        // An enabled values payload keeps only pairs whose key already has a value on the courier;
        // a disabled one keeps all its pairs. For example, [(A,1),(B,2)] with only A set yields
        // (A,1) when enabled and both pairs when disabled. Other payloads add nothing, and on a
        // duplicate key associate keeps the later pair.
        val targetRequisite = payloads
            .map { payload ->
                when (payload) {
                    is ProfileSettingsBlockFragment.Payload.ValuesPayload -> payload
                        .values
                        .filter { if (payload.enabled) courier.getRequisiteValue(it.first) != null else true }
                    else -> emptyList()
                }
            }.flatten()
            .associate { it }  // list to map

        // The button stays disabled until doFinally runs, so a second tap cannot start a parallel
        // save.
        action.isEnabled = false
        hideKeyboard2()

        profileSettingsProvider.setRequisitesMap(targetRequisite).applySchedulers()
            .compose(ProgressDialogCompletableTransformer(requireContext(), getString(R.string.please_wait)))
            .doFinally { action.isEnabled = true }
            .subscribe(this::onSaveSuccess, this::onSaveFailure)
            .disposeOnStop()
    }

    private fun onSaveSuccess() {
        showAlert(
            icon = AlertIcon.Success,
            message = getString(R.string.profile_change_complete)
        ) { requireActivity().finish() }
    }

    private fun onSaveFailure(throwable: Throwable) {
        // A NoSuchElementException returns early, with no alert and no crash report.
        val errorMessage = when (throwable) {
            is LegacyApiException -> {
                errorMessageFor(throwable.errors)
            }
            is ProfileSettingsValidationException -> {
                throwable.errorMessage
            }
            is NoSuchElementException -> {
                // Ignored without an alert
                return
            }
            else -> {
                getString(R.string.profile_cannot_change)
            }
        }

        DAlertDialog(
            requireContext(), AlertDialogBuilder().setMessage(errorMessage).build()
        ).show()

        // Every failure that shows an alert is also reported, wrapped in SaveRequisitesException
        // with the original as its cause.
        CrashReporter.report(SaveRequisitesException(throwable))
    }

    /**
     * firstOrNull gives null for an empty list; profile_cannot_change is passed as the mapper's
     * fallback resource.
     */
    private fun errorMessageFor(errors: List<Consts.Errors>): String =
        getString(ErrorMessageMapper.toStringResId(errors.firstOrNull(), R.string.profile_cannot_change))

    class SaveRequisitesException(cause: Throwable) : RuntimeException(cause)
}

/**
 * File-private key shared by newInstance and the lazy section reader.
 */
private const val ARGS_SECTION = "args.section"
