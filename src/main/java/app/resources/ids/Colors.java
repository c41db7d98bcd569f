/*
 * Holds R.color ids as public static final ints; ColorResources.getColor or a Context turns one
 * into an actual colour value.
 */
package app.resources.ids;

import vn.mibetec.R;

/**
 * The colour ids of the base views.
 */
public final class Colors {
  public static final int grey = R.color.grey;
  public static final int progressTint = R.color.progressTint;
  public static final int statusError = R.color.statusError;
  public static final int statusUploaded = R.color.statusUploaded;
  public static final int statusUploading = R.color.statusUploading;
  public static final int textColor = R.color.textColor;
}
