package splitinstall;

/**
 * Listener for split install session state changes.
 */
public interface SplitInstallSessionStateListener extends com.google.android.play.core.listener.StateUpdatedListener<SplitInstallSessionState>
{
}
