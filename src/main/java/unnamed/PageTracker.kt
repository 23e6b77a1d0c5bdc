/*
 * Looks the stat service up by class name; when none is found, nothing happens.
 */
package unnamed

import com.tuya.smart.statapi.StatService

/** Sends a page's track event to the stat service, when one is registered. */
object PageTracker {
    @JvmStatic
    fun trackEvent(eventId: String) {
        MicroContext.getServiceManager().findServiceByName<StatService>(StatService::class.java.name)?.event(eventId)
    }
}
