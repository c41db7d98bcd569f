/*
 * Keeps the push token in TokenStorage as a serialized string and in a BehaviorSubject that
 * replays the latest token to each new subscriber. The constructor seeds the subject from storage,
 * so a stored token is emitted before any save. Until some token exists, subscribers get nothing.
 * savePushToken writes storage before it emits.
 */
package push.token.di;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import ru.mibetec.model.token.local.PushToken;
import tokens.TokenSerializer;
import tokens.TokenStorage;

/**
 * The device's push token: the saved one first, then each new one; every token saved is also stored.
 */
class PushTokenStoreImpl implements PushTokenStore {

    private final TokenStorage storage;
    private final TokenSerializer serializer;
    private final BehaviorSubject<PushToken> tokens = BehaviorSubject.create();

    PushTokenStoreImpl(TokenStorage storage, TokenSerializer serializer) {
        this.storage = storage;
        this.serializer = serializer;
        String saved = storage.read();
        PushToken token = saved == null ? null : serializer.deserialize(saved);
        if (token != null) {
            tokens.onNext(token);
        }
    }

    @Override
    public Observable<PushToken> pushTokenObservable() {
        return tokens.hide();
    }

    @Override
    public void savePushToken(PushToken token) {
        storage.write(serializer.serialize(token));
        tokens.onNext(token);
    }
}
