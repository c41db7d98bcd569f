// Stand-in for the Adjust SDK's AdjustAttribution, which no registry serves: the fields the app reads.
package com.adjust.sdk;

public final class AdjustAttribution {
    public String trackerName;
    public String network;
    public String campaign;
}
