package splitinstall;

/**
 * Represents the state of an install session, as returned by
 * {@link SplitInstallService#getSessionState} or passed to
 * {@link SplitInstallService#registerListener(SplitInstallSessionStateListener) listeners}.
 */
public abstract class SplitInstallSessionState
{
    /** Returns the unique ID of this session. */
    public abstract int getSessionId();
}
