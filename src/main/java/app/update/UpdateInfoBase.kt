/*
 * Sealed base holding an optional version code and the age in days.
 */
package app.update

sealed class UpdateInfoBase(val versionCode: Int?, val daysSinceRelease: Int)
