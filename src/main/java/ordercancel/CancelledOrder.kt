/*
 * Models a cancelled-order notice as either a single order or an order batch. Both carry a title
 * and a message, and each is parcelled by hand through its own CREATOR.
 */
package ordercancel

import android.os.Parcel
import android.os.Parcelable

sealed class CancelledOrder : Parcelable {

	abstract val title: String
	abstract val message: String

	data class CancelledOrderMessage(
		val orderId: String,
		override val title: String,
		override val message: String
	) : CancelledOrder() {

		override fun describeContents(): Int = 0

		override fun writeToParcel(dest: Parcel, flags: Int) {
			// The write order here must match the read order in createFromParcel: orderId, then
			// title, then message.
			dest.writeString(orderId)
			dest.writeString(title)
			dest.writeString(message)
		}

		companion object CREATOR : Parcelable.Creator<CancelledOrderMessage> {
			/**
			 * Reads three strings in write order. The !! calls throw if a string comes back null.
			 */
			override fun createFromParcel(parcel: Parcel) = CancelledOrderMessage(
				parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
			)

			override fun newArray(size: Int) = arrayOfNulls<CancelledOrderMessage>(size)
		}
	}

	data class CancelledOrderBatchMessage(
		val orderBatchId: Long,
		override val title: String,
		override val message: String
	) : CancelledOrder() {

		override fun describeContents(): Int = 0

		override fun writeToParcel(dest: Parcel, flags: Int) {
			// The Long id is written first, so createFromParcel must read it with readLong before
			// the two strings.
			dest.writeLong(orderBatchId)
			dest.writeString(title)
			dest.writeString(message)
		}

		companion object CREATOR : Parcelable.Creator<CancelledOrderBatchMessage> {
			override fun createFromParcel(parcel: Parcel) = CancelledOrderBatchMessage(
				parcel.readLong(), parcel.readString()!!, parcel.readString()!!
			)

			override fun newArray(size: Int) = arrayOfNulls<CancelledOrderBatchMessage>(size)
		}
	}

}
