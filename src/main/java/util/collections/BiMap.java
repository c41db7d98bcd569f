package util.collections;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Simple class that wraps a pair of Map instances
 * so that the [key], [value] mapping can also
 * be interpreted as a [value], [key] mapping.
 */
public class BiMap<K, V> {
	/**
	 * Both maps are copies, so later changes to map are not seen. If two keys share a value,
	 * backward keeps whichever key comes last in map's iteration order.
	 */
	public BiMap(Map<K, V> map) {
		forward = new HashMap<>();
		backward = new HashMap<>();

		forward.putAll(map);
		for (Map.Entry<K, V> entry : map.entrySet()) {
			backward.put(entry.getValue(), entry.getKey());
		}
	}

	private final Map<K, V> forward;
	private final Map<V, K> backward;

	/**
	 * The views are read-only, so callers cannot put the two directions out of step.
	 */
	public Map<K, V> getForward() {
		return Collections.unmodifiableMap(forward);
	}

	public Map<V, K> getBackward() {
		return Collections.unmodifiableMap(backward);
	}
}
