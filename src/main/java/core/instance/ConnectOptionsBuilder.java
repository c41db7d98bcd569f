/*
 * Collects the inputs for a DefaultOptions. setInputStream is the only setter, so identity stays
 * null, region stays Region2.UNKNOWN and both collections stay empty. build passes all of these
 * with the context and a trailing null.
 */
package core.instance;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import options.DefaultOptions;
import providers.ProviderEntry;

/**
 * Builder for {@link ConnectOptions}.
 */
public final class ConnectOptionsBuilder {

    private InputStream inputStream;

    private String identity;

    private Region2 region = Region2.UNKNOWN;

    private final Map<String, String> overrideConfigs = new HashMap<>();

    private final List<ProviderEntry> configInterceptors = new ArrayList<>();


    /**
     * Returns this so calls can be chained before build.
     */
    public ConnectOptionsBuilder setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
        return this;
    }

    /**
     * Can be called more than once; each call creates a new DefaultOptions from the current field
     * values.
     */
    public ConnectOptions build(Context context) {
        return new DefaultOptions(context, identity, region, inputStream, overrideConfigs, configInterceptors, null);
    }

}
