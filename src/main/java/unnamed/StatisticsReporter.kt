/*
 * Builds the field map for a statistics report from a request count, an outcome and a log of
 * failures.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

/**
 * 数据上报辅助类
 */
object StatisticsReporter {
    /**
     * 构建数据上报的辅助类
     *
     * @param requestCount 统计成功，失败之前的发送次数
     * @param isSuccess 是否统计成功
     * @param failedInfo 失败信息
     */
    fun buildReportMap(
        requestCount: Int,
        isSuccess: Boolean,
        failedInfo: Map<Long, String>
    ): HashMap<String, Any>? {
        // A count of zero or less yields null, which also keeps the division below from dividing
        // by zero.
        if (requestCount <= 0) return null
        val result = hashMapOf<String, Any>()
        // The rate is the inverse of the attempt count, so success on the fourth request gives
        // 0.25 and failure gives 0.
        val successRate = if (isSuccess) (1f / requestCount) else 0f
        // The outcome is coded 1 for success and 2 for failure.
        result["result_is_success"] = if (isSuccess) 1 else 2
        result["requestCount"] = requestCount
        result["successRate"] = successRate
        val statisticsArr = arrayListOf<JSONObject>()
        // Each failure becomes a failMessage and failTime pair, with the map key as the time; the
        // list is stored as a JSON string, which is "[]" when there are no failures.
        failedInfo.forEach { (key, value) ->
            val statisticsData = JSONObject()
            statisticsData["failMessage"] = value
            statisticsData["failTime"] = key
            statisticsArr.add(statisticsData)
        }
        result["detail"] = JSON.toJSONString(statisticsArr)
        return result
    }
}
