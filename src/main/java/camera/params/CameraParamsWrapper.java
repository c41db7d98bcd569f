/*
 * Wraps android.hardware.Camera.Parameters, passing most getters and setters straight through and
 * adding ISO handling over several vendor string keys. Supported ISO values come from the first
 * listed key that exists, split on commas and parsed to integers. setIso writes to the first alias
 * key that exists and does nothing if none does.
 */
package camera.params;

import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CameraParamsWrapper {

    /**
     * Tried in order; the first key with any value wins, even if none of its entries parse as
     * integers.
     */
    @NonNull
    private static final String[] isoKeys = {"iso-values", "iso-mode-values", "iso-speed-values", "nv-picture-iso-values"};
    /**
     * The order decides which key setIso writes when a device exposes more than one alias.
     */
    @NonNull
    private static final String[] isoAliases = {"iso", "iso-speed", "nv-picture-iso"};
    @NonNull
    private Parameters parameters;

    public CameraParamsWrapper(@NonNull Parameters parameters) {
        this.parameters = parameters;
    }

    /**
     * Never returns null despite the annotation; null input gives an empty set. Entries are
     * trimmed and non-numeric ones are dropped, and duplicates collapse. For example, "auto,
     * 100,200" yields {100, 200}.
     */
    @Nullable
    private Set<Integer> parseIntegerValues(@Nullable String[] values) {
        Set<Integer> integerValues = new HashSet<>();
        if (values != null) {
            for (String val : values) {
                try {
                    integerValues.add(Integer.valueOf(val.trim()));
                } catch (final NumberFormatException e) {
                    // do nothing
                }
            }
        }
        return integerValues;
    }

    /**
     * Returns null only when no key has a value.
     */
    @Nullable
    private String[] findFirstValues(@NonNull String[] keys) {
        String[] values = null;
        for (String key : keys) {
            String[] curValues = parseValues(key);
            if (curValues != null) {
                values = curValues;
                break;
            }
        }
        return values;
    }

    /**
     * String.split drops trailing empty strings, and an empty value yields one empty entry, which
     * parseIntegerValues then discards.
     */
    private String[] parseValues(@NonNull String key) {
        String value = parameters.get(key);
        if (value != null) {
            return value.split(",");
        }
        return null;
    }

    /**
     * Tests only whether a key exists; its current value is ignored.
     */
    private String findSupportedKey(@NonNull String[] keys) {
        String value = null;
        for (String key : keys) {
            boolean found = parameters.get(key) != null;
            if (found) {
                value = key;
                break;
            }
        }
        return value;
    }


    @NonNull
    public Parameters getParameters() {
        return parameters;
    }

    @Nullable
    public String getFlashMode() {
        return parameters.getFlashMode();
    }

    @Nullable
    public String getFocusMode() {
        return parameters.getFocusMode();
    }

    @Nullable
    public Size getPictureSize() {
        return parameters.getPictureSize();
    }

    @Nullable
    public Size getPreviewSize() {
        return parameters.getPreviewSize();
    }

    /**
     * Returns an empty set, not null, when no ISO key exists or no entry parses.
     */
    @Nullable
    public Set<Integer> getIsoValues() {
        return parseIntegerValues(findFirstValues(isoKeys));
    }

    @Nullable
    public List<String> getSupportedFlashModes() {
        return parameters.getSupportedFlashModes();
    }

    @Nullable
    public List<String> getSupportedFocusModes() {
        return parameters.getSupportedFocusModes();
    }

    @Nullable
    public List<Size> getSupportedPictureSizes() {
        return parameters.getSupportedPictureSizes();
    }

    @Nullable
    public List<int[]> getSupportedPreviewFpsRanges() {
        return parameters.getSupportedPreviewFpsRange();
    }

    @Nullable
    public List<Size> getSupportedPreviewSizes() {
        return parameters.getSupportedPreviewSizes();
    }

    public boolean isZoomSupported() {
        return parameters.isZoomSupported();
    }

    public void setFlashMode(@NonNull String value) {
        parameters.setFlashMode(value);
    }

    public void setFocusMode(@NonNull String value) {
        parameters.setFocusMode(value);
    }

    public void setPictureSize(int width, int height) {
        parameters.setPictureSize(width, height);
    }


    public void setPreviewFpsRange(int min, int max) {
        parameters.setPreviewFpsRange(min, max);
    }

    public void setPreviewSize(int width, int height) {
        parameters.setPreviewSize(width, height);
    }

    /**
     * Silently does nothing when no alias exists. Otherwise the int is stored through
     * Parameters.set(String, int).
     */
    public void setIso(int iso) {
        String isoKey = findSupportedKey(isoAliases);
        if (isoKey != null) {
            parameters.set(isoKey, iso);
        }
    }
}
