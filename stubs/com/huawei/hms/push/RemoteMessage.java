// Stand-in for Huawei Push Kit's RemoteMessage (not served by a registry): a push message's data
// payload as a map of string keys and values.
package com.huawei.hms.push;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> dataOfMap;

    public RemoteMessage(Map<String, String> dataOfMap) {
        this.dataOfMap = Collections.unmodifiableMap(new HashMap<>(dataOfMap));
    }

    public Map<String, String> getDataOfMap() {
        return dataOfMap;
    }
}
