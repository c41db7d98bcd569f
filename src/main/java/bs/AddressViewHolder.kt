/*
 * Shows one address of the edit-order list and sends the courier's actions back through the
 * constructor callbacks. Child views are looked up once per holder. bind fills them from an
 * AddressViewItem and sets new click listeners that capture that item, so a recycled holder
 * reports the item it shows now. The phone field's watcher is installed once, in init, and reports
 * edits through the item field.
 */
package bs

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.address_view.AddressViewItem
import ru.mibetec.base.formatter.phone.local.PhoneFormat
import ru.mibetec.base.ui.adapter.BaseViewHolder
import vn.mibetec.R

/**
 * One address of the edit-order list: its name and time open the pickers, its contact phone is
 * typed in place, and the delete button asks to remove it.
 */
class AddressViewHolder(
    parent: ViewGroup,
    private val onChangeAddressClicked: (item: AddressViewItem) -> Unit,
    private val onChangeTimeClicked: (item: AddressViewItem) -> Unit,
    private val onContactPhoneChanged: (item: AddressViewItem, newPhone: String) -> Unit,
    private val onDeleteAddressClicked: (item: AddressViewItem) -> Unit,
    private val phoneFormatUtils: PhoneFormat
) : BaseViewHolder<AddressViewItem>(parent, R.layout.edit_order_address_view_holder) {

    private val indexView: TextView = itemView.findViewById(R.id.addressIndex)
    private val nameView: TextView = itemView.findViewById(R.id.addressName)
    private val timeView: TextView = itemView.findViewById(R.id.addressTime)
    private val phoneView: EditText = itemView.findViewById(R.id.addressContactPhone)
    private val deleteView: View = itemView.findViewById(R.id.addressDelete)
    private val errorsView: TextView = itemView.findViewById(R.id.addressErrors)
    /**
     * The watcher reads this field. It is null before the first bind, so text changes then are not
     * reported.
     */
    private var item: AddressViewItem? = null

    init {
        phoneView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // The field's text goes out as the courier typed it. Formatting is applied only to
                // the text bind writes.
                item?.let { onContactPhoneChanged(it, s.toString()) }
            }
        })
    }

    override fun bind(item: AddressViewItem) {
        // Unset while the bound text is written, so writing it reports no edit.
        this.item = null
        itemView.isActivated = item.isChanged
        indexView.text = item.index.toString()
        nameView.text = item.name
        nameView.isEnabled = item.isNameEditable
        nameView.setOnClickListener { onChangeAddressClicked(item) }
        timeView.text = item.displayedTime
        timeView.isEnabled = item.isTimeEditable
        timeView.setOnClickListener { onChangeTimeClicked(item) }
        phoneView.visibility = if (item.isContactPhoneDisplayed) View.VISIBLE else View.GONE
        phoneView.isEnabled = item.isContactPhoneEditable
        // When formatInput returns null, the raw contactPhone is shown instead.
        val shownPhone = phoneFormatUtils.formatInput(item.contactPhone) ?: item.contactPhone
        // The text is rewritten only when it differs. If the model already holds what the field
        // shows, the field is left alone and the cursor stays where the courier put it.
        if (phoneView.text.toString() != shownPhone) {
            phoneView.setText(shownPhone)
            // A rewrite puts the cursor at the end: for a 12-character number it lands at position
            // 12.
            phoneView.setSelection(shownPhone.length)
        }
        deleteView.visibility = if (item.isDeleteAllowed) View.VISIBLE else View.GONE
        deleteView.setOnClickListener { onDeleteAddressClicked(item) }
        errorsView.text = item.validationErrors.joinToString("\n")
        // Errors are joined one per line but hidden when there are none or when
        // isValidationOutdated is set, so outdated errors stay in the text without being shown.
        errorsView.visibility =
            if (item.validationErrors.isEmpty() || item.isValidationOutdated) View.GONE else View.VISIBLE
        // From here on, edits to the phone field are reported against this item.
        this.item = item
    }
}
