package com.zenberel.delivery.model.registration

/**
 * How a registration parameter's value is captured, and so how it is sent and stored.
 */
enum class ParamType {
    TEXT, IMAGE, FILE, BOOLEAN
}
