/*
 * Creates TagInfoPresenter for a TagInfoFragment, passing the repositories, strings and router
 * straight through. It takes the date from the fragment's day argument, so the fragment must have
 * been built with newInstance before this runs.
 */
package com.zenberel.delivery.ui.timeslots.taginfo

import app.fragment.factory.PresenterProvider
import app.timeslot.TimeSlotListRepository
import com.zenberel.delivery.model.timeslots.TimeslotsRepository
import com.github.terrakok.cicerone.Router
import ru.mibetec.base.resource.strings.StringResources

class TagInfoPresenterFactory : PresenterProvider<TagInfoFragment>() {
    fun createPresenter(
            fragment: TagInfoFragment,
            provider: TimeslotsRepository,
            strings: StringResources,
            router: Router,
            timeSlotListProvider: TimeSlotListRepository,
    ): TagInfoPresenter =
            TagInfoPresenter(
                    fragment.day,
                    provider,
                    strings,
                    router,
                    timeSlotListProvider,
            )
}
