/*
 * Order filter model built from its network DTO, converting the optional value into a BigDecimal.
 */
package orderfilter

import java.math.BigDecimal
import remote.OrderFilterDto
import ru.mibetec.model.order_filter.local.OrderFilterType

data class OrderFilter(
    val id: Int,
    val type: OrderFilterType,
    val name: String,
    val isApplied: Boolean,
    val value: BigDecimal?
) {
    /**
     * A null id, name or isApplied, or a type that findByName cannot match, throws; a null value
     * stays null.
     */
    constructor(dto: OrderFilterDto) : this(
        id = dto.id!!,
        type = OrderFilterType.findByName(dto.type)!!,
        name = dto.name!!,
        isApplied = dto.isApplied!!,
        value = dto.value?.let(::BigDecimal)
    )
}
