// Stand-in for the Adjust SDK's OnAttributionChangedListener, which no registry serves.
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
