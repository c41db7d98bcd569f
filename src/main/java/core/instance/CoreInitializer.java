package core.instance;

public abstract class CoreInitializer {
    // Created only for the side effects of its construction when this class loads.
    static {
        new com.huawei.agconnect.core.a.a_2();
    }

    /**
     * Callback with no arguments and no result, so completion reports no status.
     */
    public interface Callback2 {
        void onComplete();
    }
}
