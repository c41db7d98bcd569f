package push.token.di;

import reactive.Observable2;

import ru.mibetec.model.token.local.PushToken;

public interface PushTokenStore {
    /**
     * Consumers read tokens by subscribing; writes go through savePushToken.
     */
    Observable2<PushToken> pushTokenObservable();
    void savePushToken(PushToken token);
}
