// Stand-in for Play Core's InstallState (Play Core is not served by a registry): the state of an app update install.
package com.google.android.play.core.install;

public abstract class InstallState {
}
