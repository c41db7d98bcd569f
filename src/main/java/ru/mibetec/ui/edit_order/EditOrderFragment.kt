/*
 * Android fragment acting as the Moxy view for editing an order's address drafts, forwarding every
 * user action to EditOrderPresenter, which drives the screen back through the EditOrderView
 * callbacks. The order id comes from the arguments written by newInstance. The presenter builds
 * the list rows and hands them to EditOrderAdapter through showViewItems. Saving starts with
 * validateOrder; the presenter may then ask for a payment-change confirmation, show progress, and
 * finally a success or error dialog. Dialog buttons call back into the presenter, so it decides
 * each next step, and the adapter exists only between onViewCreated and onDestroyView.
 */
package ru.mibetec.ui.edit_order

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import kotlinx.android.synthetic.main.edit_order_fragment.*
import moxy.ktx.moxyPresenter
import ru.mibetec.base.formatter.phone.local.PhoneFormat
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.hideKeyboard
import ru.mibetec.model.analytics.screens.OrderDetailsEditing
import ru.mibetec.model.analytics.screens.Screen

class EditOrderFragment : BaseMoxyFragment<EditOrderPresenter>(), EditOrderView {

    companion object {
        /**
         * Bundle key shared by newInstance and orderId; both must use it for the id to be found.
         */
        private const val ORDER_ID_KEY = "order_id"

        /**
         * Stores the id as a Serializable, so orderId reads it back with getSerializable.
         */
        fun newInstance(orderId: String) = EditOrderFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ORDER_ID_KEY, orderId)
            }
        }
    }

    @Inject
    lateinit var phoneFormatUtils: PhoneFormat

    /**
     * The instance comes from presenterProvider once and is then retained by moxyPresenter, not
     * recreated with each view.
     */
    override val presenter: EditOrderPresenter by moxyPresenter {
        presenterProvider.get()
    }

    /**
     * Read lazily on first use; the cast throws if the arguments or the key are missing, so the
     * fragment must be created through newInstance.
     */
    val orderId by lazy {
        arguments?.getSerializable(ORDER_ID_KEY) as String
    }

    /**
     * Nullable because it is bound to the current view hierarchy; showViewItems uses !!, so it
     * must only be called while the view exists.
     */
    private var adapter: EditOrderAdapter? = null

    /**
     * Analytics screen descriptor; each read builds a new OrderDetailsEditing for the same id.
     */
    override val screen: Screen get() = OrderDetailsEditing(orderId)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.edit_order_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the adapter together with its views; onViewCreated makes a new one when the
        // view is recreated.
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar arrow and the system back key both end in onDoneClicked.
        toolbar.setNavigationOnClickListener(::onNavigationClicked)

        // Each callback passes the row item's draftId, so the presenter identifies rows by draft
        // id rather than by list position. The keyboard is hidden before address, time and delete
        // actions, but not on phone edits, where typing continues.
        adapter = EditOrderAdapter(
            onChangeAddressClicked = {
                view.hideKeyboard()
                presenter.onChangeAddressClicked(addressDraftId = it.draftId)
            },
            onChangeTimeClicked = {
                view.hideKeyboard()
                presenter.onChangeTimeClicked(addressDraftId = it.draftId)
            },
            onContactPhoneChanged = { viewItem, phone ->
                presenter.changeContactPhone(addressDraftId = viewItem.draftId, newContactPhone = phone)
            },
            onAddAddressClicked = {
                // Scroll to the last item before reloading
                recyclerView.scrollToPosition(adapter!!.itemCount - 1)
                presenter.reload()
            },
            onDeleteAddressClicked = {
                view.hideKeyboard()
                presenter.showAddressDetails(addressDraftId = it.draftId)
            },
            phoneFormatUtils = phoneFormatUtils
        )

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        // The root view is passed on so onSubmitClicked can hide the keyboard before validating.
        saveButton.setOnClickListener { onSubmitClicked(view) }
    }

    private fun onNavigationClicked(v: View) {
        presenter.onDoneClicked()
    }

    /**
     * Always returns true, leaving the back press entirely to onDoneClicked.
     */
    override fun onBackPressed(): Boolean {
        presenter.onDoneClicked()
        return true
    }

    /**
     * Only validates; submitOrder, which is what sends the order, is called here only from the
     * payment-change dialog's confirm button.
     */
    private fun onSubmitClicked(view: View) {
        view.hideKeyboard()
        presenter.validateOrder()
    }

    override fun setScreenTitle(title: String) {
        toolbar.title = title
    }

    /**
     * GONE rather than INVISIBLE, so the hidden container takes no space.
     */
    override fun setSaveButtonVisible(visible: Boolean) {
        if (visible) {
            saveButtonContainer.visibility = View.VISIBLE
        } else {
            saveButtonContainer.visibility = View.GONE
        }
    }

    override fun showViewItems(viewItems: List<AdapterItem>) {
        adapter!!.setItems(viewItems)
    }

    /**
     * Yes removes the draft through the presenter; No has a null listener, so it only closes the
     * dialog.
     */
    override fun showDeleteConfirmation(addressDraftId: String) {
        DAlertDialog(
            requireContext(),
            AlertDialogBuilder(requireContext()).apply {
                setMessageRes(R.string.edit_order_delete_address_message)
                setPositiveButtonRes(R.string.dialog_yes) { _, _ ->
                    presenter.removeAddressDraft(addressDraftId)
                }
                setNegativeButtonRes(R.string.dialog_no, null)
            }.build()
        ).show()
    }

    /**
     * The description text comes from the presenter; cancelling leaves the order unsubmitted.
     */
    override fun showPaymentChangeDialog(changeDescription: String) {
        DAlertDialog(
            requireContext(),
            AlertDialogBuilder(requireContext()).apply {
                setTitleRes(R.string.edit_order_payment_change_title)
                setMessage(changeDescription)
                setPositiveButtonRes(R.string.edit_order_payment_change_confirm) { _, _ ->
                    presenter.submitOrder()
                }
                setNegativeButtonRes(R.string.edit_order_payment_change_cancel, null)
            }.build()
        ).show()
    }

    /**
     * Yes hands control to onCancelClicked; No only closes the dialog and the user stays on the
     * screen.
     */
    override fun showOrderModifiedWarning() {
        DAlertDialog(
            requireContext(),
            AlertDialogBuilder(requireContext()).apply {
                setTitleRes(R.string.edit_order_modified_title)
                setMessageRes(R.string.edit_order_modified_message)
                setPositiveButtonRes(R.string.dialog_yes) { _, _ ->
                    presenter.onCancelClicked()
                }
                setNegativeButtonRes(R.string.dialog_no, null)
            }.build()
        ).show()
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space, so the layout does not shift while the
     * request runs.
     */
    override fun showSubmitProgress() {
        saveButton.visibility = View.INVISIBLE
        saveProgress.visibility = View.VISIBLE
        recyclerView.isClickable = false
    }

    /**
     * Restores exactly the three properties that showSubmitProgress changed.
     */
    override fun hideSubmitProgress() {
        saveButton.visibility = View.VISIBLE
        saveProgress.visibility = View.INVISIBLE
        recyclerView.isClickable = true
    }

    override fun showEditSuccessDialog() {
        DAlertDialog(
            requireContext(),
            AlertDialogBuilder(requireContext()).apply {
                setTitleRes(R.string.edit_order_success_title)
                setMessageRes(R.string.edit_order_success_message)
                setPositiveButtonRes(R.string.edit_order_success_button, null)
                // Runs on every dismissal, whether by the button, back or an outside tap, so
                // onCloseClicked always follows the success dialog.
                setOnDismissListener(::onDiscardDialogDismissed)
            }.build()
        ).show()
    }

    /**
     * NETWORK_ERROR takes priority: a set such as {NETWORK_ERROR, any other code} shows only the
     * network dialog. Any set without it, including an empty one, gets the generic edit error
     * dialog.
     */
    override fun showEditErrorDialog(errors: Set<ApiErrorCode>) {
        if (errors.contains(ApiErrorCode.NETWORK_ERROR)) {
            DAlertDialog(
                requireContext(),
                AlertDialogBuilder(requireContext()).apply {
                    setTitleRes(R.string.network_error_title)
                    setMessageRes(R.string.network_error_message)
                    setPositiveButtonRes(R.string.dialog_ok, null)
                }.build()
            ).show()
        } else {
            DAlertDialog(
                requireContext(),
                AlertDialogBuilder(requireContext()).apply {
                    setTitleRes(R.string.edit_order_error_title)
                    setMessageRes(R.string.edit_order_error_message)
                    setPositiveButtonRes(R.string.dialog_ok, null)
                }.build()
            ).show()
        }
    }

    /**
     * Dismiss listener of the success dialog; the DialogInterface argument is ignored.
     */
    private fun onDiscardDialogDismissed(dialogInterface: DialogInterface) {
        presenter.onCloseClicked()
    }
}
