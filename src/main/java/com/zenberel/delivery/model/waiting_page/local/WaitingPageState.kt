package com.zenberel.delivery.model.waiting_page.local

/** Where a registered courier stands until the operator approves them: the page the waiting screen shows. */
enum class WaitingPageState {
    WAITING,
    RESUBMIT,
    APPROVED,
    FAILED,
    BANNED,
}
