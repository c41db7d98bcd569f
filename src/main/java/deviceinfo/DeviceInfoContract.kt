/*
 * Device checks for NFC availability and whether a given installable is installed, plus an
 * onDestroy hook.
 */
package deviceinfo

import ru.mibetec.base.utils.TextProvider

interface DeviceInfoContract {
    fun onDestroy()

    fun isNfcAvailable(): Boolean

    fun isInstalled(installable: TextProvider): Boolean
}
