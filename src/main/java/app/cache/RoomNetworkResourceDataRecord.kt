/*
 * Data record keying a resource by owner class name and owner id, with a nullable last successful
 * update time.
 */
package app.cache

import org.joda.time.DateTime

data class RoomNetworkResourceDataRecord(
        val ownerClassName: String,
        val ownerId: String,
        val lastSuccessfulUpdate: DateTime?
)
