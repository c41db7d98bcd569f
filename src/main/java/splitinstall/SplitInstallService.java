package splitinstall;

import java.util.List;

/**
 * Interface for managing split installs.
 */
public interface SplitInstallService
{
    /**
     * Starts an install for the modules and languages listed in the request.
     */
    u9.d_2<Integer> startInstall(SplitInstallRequest splitInstallRequest);
    
    u9.d_2<SplitInstallSessionState> getSessionState(int i);
    
    u9.d_2<List<SplitInstallSessionState>> getSessionStates();
    

    /**
     * Registers a listener to track state changes of install sessions.
     *
     * @param listener the listener to register; remove it again with {@link #unregisterListener}.
     */
    void registerListener(SplitInstallSessionStateListener listener);
    
    /**
     * Removes a listener added with registerListener.
     */
    void unregisterListener(SplitInstallSessionStateListener listener);
}
