package push.token.di;

/**
 * Holds the app's one push token store for code that is not injected (AuthorizationManager's sign-in).
 */
public final class PushTokenComponent {

    private static PushTokenComponent instance;

    private final PushTokenStore pushTokenRepository = PushTokenStoreFactory.providePushTokenStore(new PushTokenModule());

    public static synchronized PushTokenComponent getInstance() {
        if (instance == null) {
            instance = new PushTokenComponent();
        }
        return instance;
    }

    public PushTokenStore getPushTokenRepository() {
        return pushTokenRepository;
    }
}
