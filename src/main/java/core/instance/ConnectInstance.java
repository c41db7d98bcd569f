/*
 * Abstract handle exposing a Context and ConnectOptions. Its static methods forward
 * initialization, creation from given options and access to a default instance to another class.
 */
package core.instance;

import android.content.Context;
import android.util.Log;

public abstract class ConnectInstance {


    public abstract Context getContext();

    public abstract ConnectOptions getOptions();

    /**
     * Static api
     */
    public static synchronized void initialize(Context context) {
        // initialize is static synchronized, so concurrent calls are serialized on the
        // ConnectInstance class. It logs before forwarding the context. create and getDefault take
        // no lock.
        Log.i("AGConnectInstance", "AGConnectInstance#initialize");
        com.huawei.agconnect.core.a.b_2.j(context);
    }

    public static ConnectInstance create(ConnectOptions options) {
        return com.huawei.agconnect.core.a.b_2.h(options);
    }

    public static ConnectInstance getDefault() {
        return com.huawei.agconnect.core.a.b_2.f();
    }


}
