package providers;

/**
 * Holds a service class, its implementation class and lifecycle flags of a provider.
 */
public class ProviderEntry {
    /**
     * Flags start false and both classes start null; this class offers only getters.
     */
    private boolean singleton;

    private boolean lazy;

    private Class<?> serviceClass;

    private Class<?> implClass;

    public Class<?> getServiceClass() {
        return serviceClass;
    }

    public Class<?> getImplClass() {
        return implClass;
    }

    public boolean isLazy() {
        return lazy;
    }

    public boolean isSingleton() {
        return singleton;
    }

}
