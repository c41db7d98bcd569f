package com.zenberel.delivery.model.user.requisites.structure

/**
 * How a requisite's value is entered.
 */
enum class RequisiteType {
    TEXT, DATE, OPTIONS_LIST, CHECKBOX, FILE, PHOTO
}
