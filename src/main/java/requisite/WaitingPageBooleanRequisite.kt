/*
 * Holds a yes/no answer for a boolean requisite; only true counts as filled, so both false and
 * null leave it unfilled.
 */
package requisite

import com.zenberel.delivery.model.user.requisites.structure.BooleanRequisite

data class WaitingPageBooleanRequisite(
    override val requisite: BooleanRequisite,
    override val value: Boolean?
) : RequisiteStatus<Boolean> {
    override val isFilled: Boolean = value == true
}
