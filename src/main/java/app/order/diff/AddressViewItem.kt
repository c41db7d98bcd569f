/*
 * Adapter item for one address of an order, holding everything its row shows: identifiers, header,
 * flags for required checks, coordinates, packages, payment text and nested detail items. equals
 * and hashCode are written by hand over every constructor field, so any single differing field
 * makes two items unequal. The nested AddressHeader has no equals of its own, so header takes part
 * by reference only.
 */
package app.order.diff

import android.text.Spannable
import com.zenberel.delivery.ui.orders.detail.items.AddressState
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.Package

class AddressViewItem(
    val pointId: String,
    val orderId: String,
    val recipientIssueId: String?,
    val printIndex: String,
    val header: AddressHeader,
    val name: String?,
    val note: String?,
    val clientOrderId: String?,
    val loyaltyCardNumber: String?,
    val loyaltyCardImageUrl: String?,
    val isCurrentActiveAddress: Boolean,
    val isRecipientDocumentRequired: Boolean,
    val isWorksheetRequired: Boolean,
    val isFinished: Boolean,
    val isPackIdVerificationRequired: Boolean,
    val isCodCashVoucherRequired: Boolean,
    val lat: Double,
    val lon: Double,
    val packages: List<Package>?,
    val goodsPaymentHeader: Spannable?,
    val paymentForGoods: Spannable?,
    val addressState: AddressState?,
    val addressDiff: AddressDiff?,
    val orderType: Order.Type?,
    val addressDetails: List<AdapterItem>,
) : AdapterItem() {
    /**
     * Plain class with no equals or hashCode, so comparisons in the enclosing item use identity.
     * Two headers with the same name, text, count, primary, order and visible values are still
     * unequal unless they are the same instance.
     */
    class AddressHeader(
        val name: String,
        val text: CharSequence?,
        val count: Int,
        val primary: Boolean,
        val order: Int,
        val visible: Boolean
    )

    /**
     * Checks fields in constructor order and returns false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddressViewItem) return false

        if (pointId != other.pointId) return false
        if (orderId != other.orderId) return false
        if (recipientIssueId != other.recipientIssueId) return false
        if (printIndex != other.printIndex) return false
        /**
         * Reference comparison, because AddressHeader inherits Object equality; reuse the same
         * header instance to keep otherwise identical items equal.
         */
        if (header != other.header) return false
        if (name != other.name) return false
        if (note != other.note) return false
        if (clientOrderId != other.clientOrderId) return false
        if (loyaltyCardNumber != other.loyaltyCardNumber) return false
        if (loyaltyCardImageUrl != other.loyaltyCardImageUrl) return false
        if (isCurrentActiveAddress != other.isCurrentActiveAddress) return false
        if (isRecipientDocumentRequired != other.isRecipientDocumentRequired) return false
        if (isWorksheetRequired != other.isWorksheetRequired) return false
        if (isFinished != other.isFinished) return false
        if (isPackIdVerificationRequired != other.isPackIdVerificationRequired) return false
        if (isCodCashVoucherRequired != other.isCodCashVoucherRequired) return false
        /**
         * Uses compareTo rather than ==, which treats NaN as equal to NaN and 0.0 as different
         * from -0.0, matching Double.hashCode below. For example, lat 0.0 against -0.0 makes the
         * items unequal.
         */
        if (lat.compareTo(other.lat) != 0) return false
        if (lon.compareTo(other.lon) != 0) return false
        /**
         * Lists are compared element by element; a null list equals only another null.
         */
        if (packages != other.packages) return false
        if (goodsPaymentHeader != other.goodsPaymentHeader) return false
        if (paymentForGoods != other.paymentForGoods) return false
        if (addressState != other.addressState) return false
        if (addressDiff != other.addressDiff) return false
        if (orderType != other.orderType) return false
        /**
         * Nested detail items are compared element by element, so a change in any of them makes
         * the whole address item unequal.
         */
        if (addressDetails != other.addressDetails) return false

        return true
    }

    /**
     * Mixes every field that equals uses, with multiplier 31. Null fields add 0 and booleans add 1
     * or 0. For example, a pointId hash of h followed by an orderId hash of k gives 31*h + k after
     * two steps.
     */
    override fun hashCode(): Int {
        var result = pointId.hashCode()
        result = 31 * result + orderId.hashCode()
        result = 31 * result + (recipientIssueId?.hashCode() ?: 0)
        result = 31 * result + printIndex.hashCode()
        result = 31 * result + header.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + (clientOrderId?.hashCode() ?: 0)
        result = 31 * result + (loyaltyCardNumber?.hashCode() ?: 0)
        result = 31 * result + (loyaltyCardImageUrl?.hashCode() ?: 0)
        result = 31 * result + (if (isCurrentActiveAddress) 1 else 0)
        result = 31 * result + (if (isRecipientDocumentRequired) 1 else 0)
        result = 31 * result + (if (isWorksheetRequired) 1 else 0)
        result = 31 * result + (if (isFinished) 1 else 0)
        result = 31 * result + (if (isPackIdVerificationRequired) 1 else 0)
        result = 31 * result + (if (isCodCashVoucherRequired) 1 else 0)
        result = 31 * result + lat.hashCode()
        result = 31 * result + lon.hashCode()
        result = 31 * result + (packages?.hashCode() ?: 0)
        result = 31 * result + (goodsPaymentHeader?.hashCode() ?: 0)
        result = 31 * result + (paymentForGoods?.hashCode() ?: 0)
        result = 31 * result + (addressState?.hashCode() ?: 0)
        result = 31 * result + (addressDiff?.hashCode() ?: 0)
        result = 31 * result + (orderType?.hashCode() ?: 0)
        result = 31 * result + addressDetails.hashCode()
        return result
    }

    /**
     * Lists every constructor field in declaration order, using each value's own toString.
     */
    override fun toString(): String {
        return "AddressViewItem(pointId=$pointId, orderId=$orderId, recipientIssueId=$recipientIssueId, printIndex=$printIndex, header=$header, name=$name, note=$note, clientOrderId=$clientOrderId, loyaltyCardNumber=$loyaltyCardNumber, loyaltyCardImageUrl=$loyaltyCardImageUrl, isCurrentActiveAddress=$isCurrentActiveAddress, isRecipientDocumentRequired=$isRecipientDocumentRequired, isWorksheetRequired=$isWorksheetRequired, isFinished=$isFinished, isPackIdVerificationRequired=$isPackIdVerificationRequired, isCodCashVoucherRequired=$isCodCashVoucherRequired, lat=$lat, lon=$lon, packages=$packages, goodsPaymentHeader=$goodsPaymentHeader, paymentForGoods=$paymentForGoods, addressState=$addressState, addressDiff=$addressDiff, orderType=$orderType, addressDetails=$addressDetails)"
    }


}
