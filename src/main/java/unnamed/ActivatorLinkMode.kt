/*
 * The type numbers run from 1 to 11 in declaration order. Look a mode up by comparing type,
 * because ordinal starts at 0.
 */
package unnamed

/** The pairing (link) modes of a device category, by the type number its link-mode lists carry. */
enum class ActivatorLinkMode(val type: Int) {
    EZ(1), AP(2), ZIGSUB(3), QC(4), NB(5), GPRS(6), BT(7), WN(8), SUB433(9), QRCODE(10), QC_NO_WIFI(11)
}

/** The device list's name for the same modes. */
typealias DeviceListLinkMode = ActivatorLinkMode
