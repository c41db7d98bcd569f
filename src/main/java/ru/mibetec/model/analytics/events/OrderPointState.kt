package ru.mibetec.model.analytics.events

/** The state of an order point, as OrderPointStateEvent sends it. */
enum class OrderPointState { NONE, NOT_STARTED, ARRIVED, DEPARTURED }
