/*
 * Lists the states the card check-in presenter moves between; they are Serializable so that a
 * state can be saved and passed back as the initial state.
 */
package com.zenberel.delivery.ui.checkin.card

import java.io.Serializable
import ru.mibetec.base.utils.StringValue

sealed class CardCheckInState : Serializable {
    object Undefined : CardCheckInState()
    object Requested : CardCheckInState()
    object Cancelled : CardCheckInState()
    object Finishing : CardCheckInState()
    object Succeeded : CardCheckInState()
    /**
     * Its message is resolved only at render time. Equality is by identity, so each new instance
     * counts as a change.
     */
    class Failed(val message: StringValue) : CardCheckInState()
}
