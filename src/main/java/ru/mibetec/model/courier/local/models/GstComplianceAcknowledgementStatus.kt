package ru.mibetec.model.courier.local.models

/**
 * Whether the courier accepted the goods and services tax terms; serverCode is the value sent.
 */
enum class GstComplianceAcknowledgementStatus(val serverCode: String) {
    ACCEPTED("accepted"), REJECTED("rejected"), UNKNOWN("unknown")
}
