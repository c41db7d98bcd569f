/*
 * Turns the current courier's notice into what the waiting page shows and decides when the courier
 * may leave. On attach, a limited notice gets a dated message and a button, and the page is marked
 * displayed. An endless notice gets a message with no button, and an empty or missing notice
 * leaves the view unchanged. The notice is re-read from AuthorizationManager on every call.
 */
package ui.banned

import app.waitingpage.WaitingPageProvider
import com.zenberel.delivery.model.AuthorizationManager
import org.joda.time.DateTime
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseViewPresenter
import ru.mibetec.model.courier.local.models.Notice
import vn.mibetec.R

class BannedPresenter(private val manager: AuthorizationManager, private val dateFormatter: DateFormatter2,
                      private val strings: StringResources, private val waitingPageProvider: WaitingPageProvider) : BaseViewPresenter<WaitingPageView>() {

    override fun onViewAttached(view: WaitingPageView) {
        applyStatus(view, getCourierStatus())
    }

    private fun applyStatus(view: WaitingPageView, status: Notice?) {
        when (status) {
            is Notice.LimitedNotice -> {
                // Null title, details or contact become empty strings, so formatMessage never
                // receives null.
                view.showBannedMessage(status.title.orEmpty(), formatMessage(status.details.orEmpty(), status.contact.orEmpty(), status.until))
                waitingPageProvider.markWaitingPageDisplayed()
            }
            is Notice.EndlessNotice -> view.showMessageWithoutButton(
                status.title.orEmpty(), formatMessage(status.details.orEmpty(), status.contact.orEmpty(), null)
            )
            is Notice.EmptyNotice,
            null -> Unit
        }
    }

    /**
     * Joins the optional end-date line, the details and the contact with newlines, then trims the
     * ends. For example, no date, details "A" and an empty contact give "A". An empty part in the
     * middle still leaves a blank line.
     */
    private fun formatMessage(details: String, contact: String, until: DateTime?): String {
        var expires = ""
        if (until != null) {
            val formattedUntil = dateFormatter.formatDateTimeWith(DateFormatter.Format.DATE_TIME_MEDIUM, until)
            // If the date formatter returns null, or the string lookup returns null, the end-date
            // line is dropped instead of failing.
            if (formattedUntil != null) {
                expires = strings.format(
                    R.string.waiting_page_banned_limited_until_format,
                    formattedUntil
                ) ?: ""
            }
        }
        return "$expires\n$details\n$contact".trim()
    }

    /**
     * Re-reads the notice when pressed. The waiting page is reset and dismissed before navigating away.
     */
    fun handleBackPress(): Boolean {
        // Only a limited notice lets the courier leave. view!! throws if no view is attached when
        // this runs.
        return when (getCourierStatus()) {
            is Notice.LimitedNotice -> {
                waitingPageProvider.reset()
                waitingPageProvider.markDismissed()
                view!!.navigateToOrders()
                true
            }
            else -> false
        }
    }

    private fun getCourierStatus(): Notice? {
        return manager.getCurrentCourier()?.model?.notice
    }
}
