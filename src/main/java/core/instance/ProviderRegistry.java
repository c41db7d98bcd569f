/*
 * Process-wide static registry mapping a string key to a factory that derives a string from
 * ConnectOptions.
 */
package core.instance;

import java.util.HashMap;
import java.util.Map;

public final class ProviderRegistry {

    public interface ProviderFactory {
        String provide(ConnectOptions options);
    }

    private static final Map<String, ProviderFactory> providers = new HashMap();

    /**
     * A duplicate key replaces the factory stored earlier, because HashMap.put overwrites.
     */
    public static void register(String str, ProviderFactory providerFactory) {
        providers.put(str, providerFactory);
    }

    /**
     * Returns the registry's own map, so changes made through it are seen by every caller.
     */
    public static Map<String, ProviderFactory> getProviders() {
        return providers;
    }
}
