/*
 * Shows a dialog listing address actions, where tapping a row reports that address's id to the
 * presenter and closes the dialog. newInstance packs the title and list into the fragment
 * arguments. onCreateView reads them back, sets the title and attaches an AddressActionsAdapter to
 * the RecyclerView. The adapter fills one AddressActionViewHolder per action, and each holder's
 * click handler logs and then dismisses. Create the dialog through newInstance, because
 * onCreateView calls requireArguments and fails without arguments.
 */
package addressaction

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core2.ViewIds
import com.zenberel.delivery.ui.order_bottom_button.AddressAction
import vn.mibetec.R

class AddressActionSelectDialog : AppCompatDialogFragment() {

    /**
     * Emptied through clearViewCache each time the fragment's view is destroyed.
     */
    val viewCache = mutableMapOf<Int, View>()

    /**
     * When this is null, tapping a row only dismisses the dialog and nothing is logged.
     */
    var presenter: EventLogger? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.address_action_select_dialog, container)
        val window = dialog?.window
        // A transparent background lets the layout's own drawing show without the default dialog
        // frame, and the title bar is removed.
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        // The unchecked cast relies on newInstance having stored an ArrayList under this key;
        // requireArguments throws IllegalStateException if no arguments were set.
        val actions = requireArguments().getSerializable(addressActionsKey) as ArrayList<AddressAction>
        // If no title was stored, this is null and the title view shows empty text.
        val title = requireArguments().getString(titleKey)

        root.findViewById<TextView>(ViewIds.titleText).text = title

        root.findViewById<RecyclerView>(ViewIds.addressActionsList).adapter = AddressActionsAdapter(context!!, actions)
        root.findViewById<RecyclerView>(ViewIds.addressActionsList).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        return root
    }

    /**
     * The list is fixed for the dialog's lifetime, so the adapter never signals data changes.
     */
    inner class AddressActionsAdapter(private val context: Context, private val addressActions: List<AddressAction>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @SuppressLint("InflateParams")
        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
            // Inflating with a null parent drops the item root's layout_* attributes; the
            // SuppressLint silences lint's warning about this.
            val view = LayoutInflater.from(context).inflate(R.layout.address_action_item_view, null)
            return AddressActionViewHolder(view)
        }

        override fun getItemCount(): Int {
            return addressActions.size
        }

        /**
         * Fields are passed to bind as number, time, name and then id, which differs from the
         * order in which they are read.
         */
        override fun onBindViewHolder(view: RecyclerView.ViewHolder, position: Int) {
            val addressPosition = addressActions[position].addressPosition
            val addressName = addressActions[position].addressName
            val timeOnAddress = addressActions[position].timeOnAddress
            val addressId = addressActions[position].addressId
            (view as AddressActionViewHolder).bind(addressPosition, timeOnAddress, addressName, addressId)
        }
    }

    inner class AddressActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(addressNumber: String, time: String, address: String, addressId: String) {
            itemView.apply {
                // For example, an address number of "2" gives the tag "address2".
                tag = "address$addressNumber"
                findViewById<TextView>(ViewIds.addressNumberText).text = addressNumber
                findViewById<TextView>(ViewIds.timeText).text = time
                findViewById<TextView>(ViewIds.addressText).text = address
                // Each bind replaces the listener, so a recycled row always reports the id of the
                // action it currently shows.
                setOnClickListener { view: View -> onAddressClick(addressId, view) }
            }
        }

        private fun onAddressClick(addressId: String, view: View) {
            // Logging happens before dismiss, so the presenter receives the id while the dialog is
            // still attached.
            presenter?.log(addressId)
            dismiss()
        }

    }

    companion object {
        private val addressActionsKey = "ADDRESS_ACTIONS_EXTRA"
        private val titleKey = "TITLE_EXTRA"

        /**
         * The list is typed as ArrayList so it can be stored with putSerializable and cast back in
         * onCreateView.
         */
        fun newInstance(title: String, addressActions: ArrayList<AddressAction>): AddressActionSelectDialog {
            val dialog = AddressActionSelectDialog()
            val bundle = Bundle()
            bundle.putSerializable(addressActionsKey, addressActions)
            bundle.putString(titleKey, title)
            dialog.arguments = bundle
            return dialog
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
