/*
 * Builds the tag legend for one date when the first view attaches. It gathers the distinct tag
 * codes of that date's time slots and looks up their tags. It keeps the tags that have a
 * description and maps them to TagInfoItem rows, or shows a single message item when none remain.
 * close() leaves the screen through the router.
 */
package com.zenberel.delivery.ui.timeslots.taginfo

import app.timeslot.TimeSlotListRepository
import com.zenberel.delivery.model.timeslots.TimeslotsRepository
import com.zenberel.delivery.ui.adapters.items.message.MessageItem
import com.github.terrakok.cicerone.Router
import org.joda.time.LocalDate
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import vn.mibetec.R

class TagInfoPresenter(
        private val date: LocalDate,
        private val provider: TimeslotsRepository,
        private val strings: StringResources,
        private val router: Router,
        private val timeSlotListProvider: TimeSlotListRepository,
) : BaseMoxyPresenter<TagInfoView>() {
    override fun onFirstViewAttach() {
        viewState.showButtonTitle(strings.getString(R.string.common_got_it))

        // For example, slots with codes [A, B] and [B, C] give [A, B, C].
        val codes = timeSlotListProvider.getTimeSlotList(date).list.slots
            .map { it.codes }
            .flatten()
            .distinct()
        val items = provider.getTagsByCodes(codes).filter { it.description != null }
            .let {
                when (it.isEmpty()) {
                    true -> listOf(
                            MessageItem(strings.getString(R.string.timeslots_tag_info_list_empty))
                    )
                    false -> it.map {
                        TagInfoItem(it.name, it.color, it.description ?: strings.getString(R.string.timeslots_tag_info_description_empty))
                    }
                }
            }
        viewState.show(items)
    }

    fun close() {
        router.exit()
    }
}
