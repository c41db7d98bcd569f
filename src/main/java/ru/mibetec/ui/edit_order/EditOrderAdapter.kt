/*
 * Shows the order-editing list in a RecyclerView, with title rows, address rows and an add-address
 * row. Each item's own viewType picks which holder is created. The address holder receives the
 * change-address, change-time, phone, delete and phone-format callbacks, and the add-address
 * holder receives only its click callback. The only way to change the list is setItems, which
 * diffs the old list against the new one and sends the changes to the RecyclerView.
 */
package ru.mibetec.ui.edit_order

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import bs.AddAddressViewHolder
import bs.AddressViewHolder
import bs.TitleViewHolder
import app.address_view.AddressViewItem
import ru.mibetec.base.formatter.phone.local.PhoneFormat
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.adapter.BaseViewHolder

class EditOrderAdapter(
	private val onChangeAddressClicked: (item: AddressViewItem) -> Unit,
	private val onChangeTimeClicked: (item: AddressViewItem) -> Unit,
	private val onContactPhoneChanged: (item: AddressViewItem, newPhone: String) -> Unit,
	private val onAddAddressClicked: () -> Unit,
	private val onDeleteAddressClicked: (item: AddressViewItem) -> Unit,
	private val phoneFormatUtils: PhoneFormat
) : RecyclerView.Adapter<BaseViewHolder<AdapterItem>>() {

	/**
	 * Starts empty, so the item count is 0 until the first setItems call; setItems is the only
	 * code that reassigns it.
	 */
	private var items: List<AdapterItem> = emptyList()

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AdapterItem> {
		val inflater = LayoutInflater.from(parent.context)
		// The cast below is unchecked because each holder is typed for its own item kind; it is
		// only sound while an item's viewType matches the holder built for it. Any other viewType
		// throws IllegalStateException.
		@Suppress("UNCHECKED_CAST")
		val holder = when (viewType) {
			EditOrderViewType.TITLE          -> TitleViewHolder(parent)
			EditOrderViewType.ADDRESS        -> AddressViewHolder(
				parent,
				onChangeAddressClicked,
				onChangeTimeClicked,
				onContactPhoneChanged,
				onDeleteAddressClicked,
                phoneFormatUtils
			)
			EditOrderViewType.ADD_ADDRESS    -> AddAddressViewHolder(parent, onAddAddressClicked)
			else                              -> throw IllegalStateException("Unknown view type")
		}
		return holder as BaseViewHolder<AdapterItem>
	}

	override fun getItemViewType(position: Int): Int {
		// The item decides its own row type, so every item must carry one of the EditOrderViewType
		// values handled in onCreateViewHolder.
		return items[position].viewType
	}

	override fun getItemCount(): Int {
		return items.size
	}

	override fun onBindViewHolder(holder: BaseViewHolder<AdapterItem>, position: Int) {
		holder.bind(items[position])
	}

	fun setItems(items: List<AdapterItem>) {
		// The diff runs against the list still in place and on the calling thread, so a long list
		// costs time on that thread.
		val diffCallback = EditOrderDiffCallback(this.items, items)
		val diffResult = DiffUtil.calculateDiff(diffCallback)

		// The list is swapped before dispatch because the dispatched notifications make the
		// RecyclerView read getItemCount and bind against the new list.
		this.items = items

		diffResult.dispatchUpdatesTo(this)
	}

	private class EditOrderDiffCallback(
		private val oldList: List<AdapterItem>,
		private val newList: List<AdapterItem>
	) : DiffUtil.Callback() {

		override fun getOldListSize(): Int {
			return oldList.size
		}

		override fun getNewListSize(): Int {
			return newList.size
		}

		/**
		 * Only address items are compared by equals; any other kind that areItemsTheSame matched
		 * counts as unchanged and is never rebound by the diff.
		 */
		override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
			val oldItem = oldList[oldItemPosition]
			val newItem = newList[newItemPosition]
			return when {
				oldItem is AddressViewItem -> {
					oldItem == newItem
				}
				else                                                                              -> true
			}
		}

		/**
		 * Items of different classes never match. Address items match by draftId alone, so the
		 * same draftId with a new phone is one row whose contents changed and gets rebound. Any
		 * two items of the same other class match.
		 */
		override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
			val oldItem = oldList[oldItemPosition]
			val newItem = newList[newItemPosition]

			if (oldItem.javaClass != newItem.javaClass) return false

			return when {
				oldItem is AddressViewItem && newItem is AddressViewItem -> {
					oldItem.draftId == newItem.draftId
				}
				else -> true
			}
		}
	}
}
