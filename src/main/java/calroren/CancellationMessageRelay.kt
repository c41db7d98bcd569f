/*
 * Forwards each cancelled order passed to inject to whoever is subscribed to getSupplier at that
 * moment, with no replay for later subscribers.
 */
package calroren

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ordercancel.CancelledOrder

class CancellationMessageRelay : CancellationMessageProvider {
    private val cancellationMessagesSubject: PublishSubject<CancelledOrder> = PublishSubject.create()

    override fun inject(message: CancelledOrder) {
        cancellationMessagesSubject.onNext(message)
    }

    /**
     * hide keeps callers from casting the stream back to the subject and pushing messages
     * themselves.
     */
    override fun getSupplier(): Observable<CancelledOrder> = cancellationMessagesSubject
        .hide()
}
