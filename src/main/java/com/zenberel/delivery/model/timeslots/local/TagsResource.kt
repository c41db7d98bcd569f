/*
 * Loads the list of tags through TagsApi and converts each DTO into a Tag. It is a
 * BaseNetworkResource with an update period of fifteen minutes.
 */
package com.zenberel.delivery.model.timeslots.local

import clock.TimeProvider
import io.reactivex.Single
import org.joda.time.Period
import ru.mibetec.base.model.network_resource.BaseNetworkResource
import timeslot2.TagDto
import timeslot2.TagsApi

class TagsResource(
    private val api: TagsApi,
	clock: TimeProvider
) : BaseNetworkResource<List<Tag>>(clock) {
	/**
	 * If code, name or color is missing, error throws IllegalStateException inside map, so the
	 * whole Single fails. A missing description stays null.
	 */
	private fun toDomainTag(dto: TagDto): Tag {
		return Tag(
			code = dto.code ?: error("field 'code' should exist"),
			name = dto.name ?: error("field 'name' should exist"),
			color = dto.color ?: error("field 'color' should exist"),
			description = dto.description
		)
	}

    override fun fetchData(): Single<List<Tag>> {
		// A null tags list gives an empty list instead of an error.
		return api.fetch().map { it.tags.orEmpty().map(this::toDomainTag) }
	}

	override val updatePeriod: Period get() {
		return Period.minutes(15)
	}
}
