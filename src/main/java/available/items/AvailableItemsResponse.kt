/*
 * Sealed contract, so callers can branch exhaustively over the legacy and modern available-items
 * responses.
 */
package available.items

sealed interface AvailableItemsResponse {
    val denyReason: String?
    val courierDebt: String?
    val refreshId: String?
}
