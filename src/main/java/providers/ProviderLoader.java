package providers;

import android.content.Context;

import java.util.List;

/**
 * Interface to load provider implementations
 */
public interface ProviderLoader {

    /**
     * Prepares the loader with an Android Context; loadProviders also receives one.
     */
    void initialize(Context context);

    /**
     * Loads all providers
     * @return all provider entries
     */
    List<ProviderEntry> loadProviders(Context context);

}
