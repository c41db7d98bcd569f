/*
 * Renders the tax form as a passive view of its presenter. The presenter pushes the title, list
 * items, progress, failure state and alerts through the view methods, and the toolbar, adapter
 * callbacks and dialogs send user actions back to it. A file upload takes two steps. First,
 * showFileSelector shows the help text and, on OK, records the spec and opens the document picker.
 * Then onFileSelected hands the picked file to the presenter together with that recorded spec,
 * which is kept in the instance state so it survives recreation while the picker is open.
 */
package com.zenberel.delivery.ui.profile.gst.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.GoodsAndServicesTaxFormBinding
import com.zenberel.utils.file_picker.FilePickerUtils
import com.zenberel.utils.file_picker.FileSelectionListener
import java.io.File
import javax.inject.Inject
import moxy.ktx.moxyPresenter
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.alerts.AlertIcon
import ru.mibetec.base.ui.alerts.AlertMessageOption
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.setVisibleOrInvisible
import ru.mibetec.base.utils.viewBinding
import vn.mibetec.R

class GoodsAndServicesTaxFormFragment :
    BaseMoxyFragment<GoodsAndServicesTaxFormPresenter>(),
    GoodsAndServicesTaxFormView,
    FileSelectionListener {

    // File the picker was opened for; kept across recreation so the picked file can be attributed to it
    private var fileBeingSelected: UploadableFileSpec? = null

    @Inject
    lateinit var currencyFormatUtils: CurrencyFormatUtils

    /**
     * The adapter is built on first access, so currencyFormatUtils must already be injected by
     * then. Because it belongs to the fragment, each new view reattaches the same adapter
     * instance.
     */
    private val adapter by lazy(::getFormAdapter)

    private val binding by viewBinding(GoodsAndServicesTaxFormBinding::inflate)

    override val presenter: GoodsAndServicesTaxFormPresenter by moxyPresenter {
        presenterProvider.get()
    }

    override fun setScreenTitle(title: CharSequence) {
        binding.bar.title = title
    }

    override fun setListVisibility(isVisible: Boolean) {
        binding.recycler.setVisibleOrInvisible(isVisible)
    }

    override fun setFormItems(items: List<AdapterItem>) {
        adapter.updateItems(items)
    }

    override fun setProgressVisibility(isVisible: Boolean) {
        binding.progress.setVisibleOrInvisible(isVisible)
    }

    override fun onFileSelected(file: File) {
        // The spec comes from showFileSelector, or from onCreate after recreation; if neither set
        // it, the !! throws NullPointerException.
        presenter.onFileSelected(fileBeingSelected!!, file)
    }

    override fun showAlertDialog(message: String) {
        showAlert(message = message)
    }

    override fun showSavedSuccessfullyMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun setFailureVisibility(isVisible: Boolean) {
        binding.failure.setVisibleOrInvisible(isVisible)
    }

    override fun setFailureMessage(message: CharSequence) {
        binding.errorMessageView.text = message
    }

    override fun onBackPressed(): Boolean {
        presenter.onBackPressed()
        // Returning true consumes the back press and leaves any navigation to the presenter, which
        // is also what the toolbar's navigation icon calls.
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null on a first creation; otherwise it is the spec saved in onSaveInstanceState,
        // so a file picked across recreation is still paired with it.
        fileBeingSelected = savedInstanceState?.getParcelable<UploadableFileSpec>(KEY_FILE_BEING_SELECTED)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns the root of the binding, while all listeners and the menu are wired in
        // onViewCreated.
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the save item that onViewCreated adds to the toolbar menu, so each new view
        // starts from a menu without it.
        binding.bar.menu.removeItem(MENU_ITEM_SAVE_ID)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The spec is written even when it is null, so a fragment with no pending selection is
        // restored as null.
        outState.putParcelable(KEY_FILE_BEING_SELECTED, fileBeingSelected)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.bar.setNavigationIcon(R.drawable.ic_arrow_back)
        binding.bar
            .setNavigationOnClickListener { presenter.onBackPressed() }
        // The save action is added in code under MENU_ITEM_SAVE_ID, the id that both the click
        // listener below and onDestroyView match on.
        binding.bar.menu.add(
            Menu.NONE,
            MENU_ITEM_SAVE_ID,
            Menu.NONE,
            R.string.goods_and_services_tax_form_action_save
        )
            .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
        binding.bar.setOnMenuItemClickListener {
            if (it.itemId == MENU_ITEM_SAVE_ID) {
                presenter.onSavePressed()
                true
            } else {
                // The listener reports any other item id as not handled.
                false
            }
        }

        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(view.context)
        binding.recycler.setHasFixedSize(true)
        // The list is marked fixed-size and item animations are off, so items replaced through
        // setFormItems change without animation.
        binding.recycler.itemAnimator = null

        binding.retryRequestButton.setOnClickListener {
            presenter.onRetryClick()
        }
    }

    override fun showUnsavedWarning(message: String) {
        showAlert(
            icon = AlertIcon.Warning,
            message = message,
            positiveOption = AlertMessageOption(
                getString(R.string.goods_and_services_tax_form_action_save),
                AlertMessageOption.Style.PRIMARY
            ) {
                // Saving from this warning goes through onSaveConfirmed, not onSavePressed, so the
                // presenter can tell the two paths apart.
                presenter.onSaveConfirmed()
            },
            negativeOption = AlertMessageOption(getString(R.string.close), AlertMessageOption.Style.DANGER) {
                // This option leaves the screen through closeScreen without saving.
                presenter.closeScreen()
            }
        )
    }

    override fun showFileSelector(fileDescriptor: UploadableFileSpec) {
        showAlert(
            message = fileDescriptor.help,
            positiveOption = AlertMessageOption(getString(R.string.ok), AlertMessageOption.Style.PRIMARY) {
                // The spec is recorded before the picker is launched, so the later onFileSelected
                // callback can pair the picked file with it.
                fileBeingSelected = fileDescriptor
                // The picker is limited to the spec's MIME types, and its size limit is widened to
                // Long for the picker call.
                FilePickerUtils.launchDocumentPicker(
                    this,
                    fileDescriptor.supportedMimeTypes,
                    maxSizeBytes = fileDescriptor.maxSizeBytes.toLong()
                )
            }
        )
    }

    /**
     * The adapter's lambdas are matched by position to the presenter handlers for the registered
     * toggle, threshold toggle, threshold amount, certificate click, text requisite and tax return
     * file click, so their order must follow the adapter's constructor.
     */
    private fun getFormAdapter() = GoodsAndServicesTaxFormAdapter(
        { item, isRegistered -> presenter.onRegisteredChanged(item, isRegistered) },
        { item, isExceeded -> presenter.onThresholdExceededChanged(item, isExceeded) },
        { item, amount -> presenter.onThresholdAmountChanged(item, amount) },
        { presenter.onRegistrationCertificateClick(it) },
        { item, text -> presenter.onTextRequisiteChanged(item, text) },
        {
            presenter.onTaxReturnFileClick(it)
        },
        currencyFormatUtils
    )

    companion object {
        // This id is used only to add, match and remove the save menu item.
        private const val MENU_ITEM_SAVE_ID = 123
        // Bundle key that onSaveInstanceState writes and onCreate reads for fileBeingSelected.
        private const val KEY_FILE_BEING_SELECTED = "file_being_selected"
    }
}
