package com.zenberel.delivery.model.help.local

/**
 * A help section or instruction, shown by name in sort order.
 */
interface HelpItem {
    val name: String
    val sortOrder: Int
}
