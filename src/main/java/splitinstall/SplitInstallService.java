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
    com.google.android.play.core.tasks.Task<Integer> startInstall(SplitInstallRequest splitInstallRequest);
    
    com.google.android.play.core.tasks.Task<SplitInstallSessionState> getSessionState(int i);
    
    com.google.android.play.core.tasks.Task<List<SplitInstallSessionState>> getSessionStates();
    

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
