/*
 * Contract for saving a push token and observing push tokens as a stream.
 */
package push.token.di;

import io.reactivex.Observable;

import ru.mibetec.model.token.local.PushToken;

public interface PushTokenStore {
    Observable<PushToken> pushTokenObservable();
    void savePushToken(PushToken token);
}
