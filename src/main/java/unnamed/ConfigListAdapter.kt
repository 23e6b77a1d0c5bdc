package unnamed

/** The configuration-info rows adapter under the name the configuration screen uses. */
typealias ConfigListAdapter = DeviceConfigAdapter
