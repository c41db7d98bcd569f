package com.zenberel.delivery.model.timeslots.local

/**
 * Where a timeslot's route starts or ends; key is the value the places query sends.
 */
enum class PlaceType(val key: String) {
    START("start"), FINISH("finish")
}
