package splitinstall;

/**
 * Listener for split install session state changes.
 */
public interface SplitInstallSessionStateListener extends q9.a_2<SplitInstallSessionState>
{
}
