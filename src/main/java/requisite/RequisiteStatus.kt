package requisite

import com.zenberel.delivery.model.user.requisites.structure.Requisite

/** A requisite the waiting page asks the courier for, with the value given for it so far. */
interface RequisiteStatus<T> {
    val requisite: Requisite

    val value: T?

    val isFilled: Boolean
}
