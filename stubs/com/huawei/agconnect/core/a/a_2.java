// Stand-in for an internal class of Huawei AGConnect core (not served by a registry; Huawei services are not rebuilt),
// named as the app's code names it. Made once when the app's CoreInitializer loads.
package com.huawei.agconnect.core.a;

public class a_2 {
    public a_2() {
    }
}
