/*
 * Holds the typed text for a text requisite; it counts as filled only when the text is non-null
 * and has a non-whitespace character, so "  " is not filled.
 */
package requisite

import com.zenberel.delivery.model.user.requisites.structure.TextRequisite

class TextWaitingRequisite(
    override val requisite: TextRequisite,
    override val value: String?
) : RequisiteStatus<String> {
    override val isFilled: Boolean = value != null && value.isNotBlank()
}
