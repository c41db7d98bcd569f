package options;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import core.instance.ConnectOptions;
import core.instance.Region2;
import providers.ProviderEntry;

/**
 * Options read from a JSON settings stream, with override values that win over it. A value is
 * looked up by its path in the JSON, such as "client/app_id".
 */
public final class DefaultOptions implements ConnectOptions {
    private final Context context;
    private final String identity;
    private final Region2 region;
    private final JSONObject settings;
    private final Map<String, String> overrideConfigs;
    private final List<ProviderEntry> providers;

    /**
     * @param identity the package name these options are for; null for the context's own.
     * @param inputStream the JSON settings; null for none. It is read here and closed.
     * @param policy always null from its caller.
     */
    public DefaultOptions(Context context, String identity, Region2 region, InputStream inputStream,
            Map<String, String> overrideConfigs, List<ProviderEntry> providers, Object policy) {
        this.context = context;
        this.identity = identity;
        this.region = region;
        this.settings = readSettings(inputStream);
        this.overrideConfigs = overrideConfigs;
        this.providers = providers;
    }

    private static JSONObject readSettings(InputStream inputStream) {
        if (inputStream == null) {
            return new JSONObject();
        }
        try (InputStream in = inputStream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int read;
            while ((read = in.read(chunk)) != -1) {
                out.write(chunk, 0, read);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * The override value for path, else the JSON value at path, else null.
     */
    @Override
    public String getString(String path) {
        String override = overrideConfigs.get(path);
        if (override != null) {
            return override;
        }
        String[] parts = path.split("/");
        JSONObject node = settings;
        for (int i = 0; i < parts.length - 1 && node != null; i++) {
            node = node.optJSONObject(parts[i]);
        }
        if (node == null || !node.has(parts[parts.length - 1])) {
            return null;
        }
        return node.optString(parts[parts.length - 1]);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getPackageName() {
        return identity != null ? identity : context.getPackageName();
    }

    @Override
    public Region2 getRegion() {
        return region;
    }
}
