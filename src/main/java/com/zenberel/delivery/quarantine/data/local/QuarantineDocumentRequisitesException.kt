/*
 * An unchecked exception that carries two lists of requisites, one for those missing and one for
 * those not yet approved.
 */
package com.zenberel.delivery.quarantine.data.local

import com.zenberel.delivery.model.user.requisites.structure.Requisite

class QuarantineDocumentRequisitesException(
    val missingRequisites: List<Requisite>,
    val unapprovedRequisites: List<Requisite>
) : RuntimeException()
