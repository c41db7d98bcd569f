/*
 * Builds the push token store from a new token storage and serializer on every call.
 */
package push.token.di;

import tokens.TokenSerializer;
import tokens.TokenStorage;

public final class PushTokenModule {
    public PushTokenStore providePushTokenStore() {
        return new PushTokenStoreImpl(new TokenStorage(), new TokenSerializer());
    }
}
