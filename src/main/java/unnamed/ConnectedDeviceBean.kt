/*
 * Holds one device row's display and choice state as mutable fields, and identifies the row by
 * devId alone.
 */
package unnamed

/**
 * One row of the connected-devices list. Two beans are the same row when their devId matches, so
 * the fragment's chosen list finds a row whichever copy of it the adapter hands back.
 */
class ConnectedDeviceBean {
    var devId: String = ""
    var name: String? = null
    var iconUrl: String? = null
    var isGroupJoined: Boolean = false
    var isOnline: Boolean = false
    var isSigMeshPending: Boolean = false
    /** DeviceParseBean's switch state: 0 no switch, 1 on, 2 off. */
    var switchStatus: Int = 0
    var isAllChosen: Boolean = false
    var isCheckable: Boolean = true

    /**
     * Other fields are ignored, so indexOf, contains and HashSet lookups find a row by devId; two
     * beans that keep the default empty devId are equal.
     */
    override fun equals(other: Any?): Boolean = other is ConnectedDeviceBean && other.devId == devId

    override fun hashCode(): Int = devId.hashCode()
}
