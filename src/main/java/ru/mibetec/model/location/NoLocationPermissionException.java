/*
 * Checked exception with no fields or constructors beyond those Exception provides.
 */
package ru.mibetec.model.location;

public final class NoLocationPermissionException extends Exception {
}
