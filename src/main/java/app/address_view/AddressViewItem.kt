/*
 * Immutable row model for one address on the order-editing screen, holding its text values,
 * per-field edit and display flags, and validation results.
 */
package app.address_view

import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.ui.edit_order.EditOrderViewType

data class AddressViewItem(
  val draftId: String,
  val index: Int,
  val name: String,
  val displayedTime: String,
  val contactPhone: String,
  val isChanged: Boolean,
  val isNameEditable: Boolean,
  val isTimeEditable: Boolean,
  val isContactPhoneDisplayed: Boolean,
  val isContactPhoneEditable: Boolean,
  val isDeleteAllowed: Boolean,
  val validationErrors: List<String>,
  val isValidationOutdated: Boolean
) : AdapterItem() {
  /**
   * Fixed for the class, so every address row has the ADDRESS view type in the adapter.
   */
  override val viewType = EditOrderViewType.ADDRESS
}
