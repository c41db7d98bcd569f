package com.zenberel.delivery.model.timeslots.local

/** A timeslot tag's code, as the filter keeps it (the [Tag.code] the server sends). */
typealias TagCode = String
