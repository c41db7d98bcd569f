/*
 * Converts a manual-assign order DTO into a model and rejects any missing required field.
 */
package app.order.model

import contract.dto.ContractServerResponseDto

data class ManualAssignOrder(
    val id: Long,
    val matter: String,
    val points: List<Point>
) {
    data class Point(
        val address: String,
        val clientOrderId: String?
    )

    companion object Factory {
        /**
         * Throws IllegalArgumentException naming the field when the order id, the matter or any
         * point's address is null. A null point list becomes empty, and a null client order id is
         * kept.
         */
        fun fromDto(dto: ContractServerResponseDto.ManualAssignOrderDto): ManualAssignOrder {
            return ManualAssignOrder(
                id = dto.orderId ?: required("id"),
                matter = dto.matter ?: required("matter"),
                points = dto.points?.map { it.toPoint() } ?: emptyList()
            )
        }

        private fun required(field: String): Nothing =
            throw IllegalArgumentException("field '$field' is required")

        private fun ContractServerResponseDto.ManualAssignOrderDto.PointDto.toPoint(): Point =
            Point(
                address = address ?: required("address"),
                clientOrderId = clientOrderId
            )
    }
}
