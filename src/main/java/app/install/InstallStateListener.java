/*
 * Narrows the generic registry listener to Play Core InstallState updates, so install progress can
 * be delivered through the broadcast registry.
 */
package app.install;

import com.google.android.play.core.install.InstallState;

import app.broadcast.registry.RegistryListener;

public interface InstallStateListener extends RegistryListener<InstallState> {

}
