/*
 * Gives read access to a list of Requisite values.
 */
package requisites

import com.zenberel.delivery.model.user.requisites.structure.Requisite

interface RequisiteList {
    val requisites: List<Requisite>
}
