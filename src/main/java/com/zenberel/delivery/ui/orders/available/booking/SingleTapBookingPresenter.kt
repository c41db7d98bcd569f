/*
 * Fetches bookable times from the provider, shows them as formatted time strings, and turns the
 * chosen index into a prefilled chat message. The variants field is the shared state: the fetch
 * fills it, and onVariantSelected indexes into it in the same order as the displayed strings. Each
 * attachView calls loadVariants. The fetch is skipped once variants is non-empty, while an error
 * or an empty result leaves it empty, so the next attach tries again.
 */
package com.zenberel.delivery.ui.orders.available.booking

import booking.SingleTapBookingProvider
import chat.ChatLauncher
import logging.Logger
import org.joda.time.DateTime
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.applySchedulers
import vn.mibetec.R

class SingleTapBookingPresenter(
    private val formatter: DateFormatter2,
    private val chat: ChatLauncher,
    private val strings: StringResources,
    private val singleTapBookingProvider: SingleTapBookingProvider
) : BaseMoxyPresenter<SingleTapBookingView>() {

    private companion object {
        const val TAG = "SingleTapBookingPresenter"
    }

    /**
     * Raw times, kept in the same order as the strings sent to the view, so picker index i refers
     * to variants[i].
     */
    private var variants = listOf<DateTime>()

    private fun loadVariants() {
        // Loaded times are reused on every later attach instead of being fetched again.
        if (variants.isNotEmpty()) {
            return
        }

        viewState.showProgressState()
        // The subscription is tied to the presenter's lifetime through disposeOnDestroy.
        singleTapBookingProvider
            .fetchAvailableVariants()
            .applySchedulers()
            .subscribe(
                {
                    variants = it
                    onFetchSuccess()
                },
                {
                    onFetchFailure(it)
                }
            )
            .disposeOnDestroy()
    }

    private fun onFetchFailure(it: Throwable) {
        Logger.error(TAG, "failed to load nice route times", it)
        viewState.showFailureMessage(strings.getString(R.string.generic_network_error))
    }

    private fun onFetchSuccess() {
        // An empty response counts as a failure because the picker needs at least one entry to
        // select.
        if (variants.isEmpty()) {
            viewState.showFailureMessage(
                strings.getString(R.string.single_tap_booking_failure_empty_variants_received)
            )
        } else {
            viewState.showAvailableVariants(
                variants.map {
                    formatter.formatDateTimeWith(DateFormatter.Format.TIME, it)
                }
            )
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Static texts are set once, on the first attach only.
        viewState.showPrimaryTitle(strings.getString(R.string.single_tap_booking_title))
        viewState.showAcceptButtonText(strings.getString(R.string.single_tap_booking_accept_btn))
    }

    override fun attachView(view: SingleTapBookingView) {
        super.attachView(view)
        loadVariants()
    }

    fun onVariantSelected(item: Int) {
        // With three variants, indexes 0..2 are accepted and 3 throws.
        if (item >= variants.size) {
            throw RuntimeException("something went wrong. item#$item was selected for $variants")
        }

        // Replaces the "{until}" placeholder with the chosen time in the same TIME format as the
        // picker, matching case exactly because ignoreCase is false.
        val text = strings.getString(R.string.single_tap_booking_message_template)
            .replace(
                "{until}",
                formatter.formatDateTimeWith(
                    DateFormatter.Format.TIME,
                    variants[item]
                ),
                false
            )

        viewState.showNewConversation(chat, text)
    }
}
