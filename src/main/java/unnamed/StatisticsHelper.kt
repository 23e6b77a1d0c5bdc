/*
 * Sends the selected time tab mode as an analytics event through a StatService that is looked up
 * once, when the object is first used. If that lookup returns null, every report is silently
 * skipped.
 */
package unnamed

import com.tuya.smart.statapi.StatService
import kotlin.jvm.JvmStatic

object StatisticsHelper {
    private var statService: StatService? = MicroContext.getInstance().getService(StatService::class.java.name)

    @JvmStatic
    fun reportTimeTabMode(timeUnit: Int) {
        statService?.run {
            val hashMap = HashMap<String, String>().apply {
                // The unit is sent as its decimal string under the key time_tab_mode.
                put("time_tab_mode", timeUnit.toString())
            }
            event("ty_f9r0f284wuwtkq8e10e8bmrq9aj1ifzu", hashMap)
        }
    }
}
