/*
 * Runnable that sends one queryDev request for each pending device id of a GroupDeviceQuery and
 * counts the answers. When the successes plus the failures equal the number of requests sent, it
 * clears the query's querying flag.
 */
package com.tuya.sdk.lighting_sdk;

public class QueryTask implements Runnable {

    public final GroupDeviceQuery query;
    public int successCount;
    public int failCount;
    public int totalCount;

    public QueryTask(GroupDeviceQuery query) {
        this.query = query;
        successCount = 0;
        failCount = 0;
    }

    @Override
    public void run() {

        // Counters are reset on each run so the shared task can be reused. For example, with 3 ids
        // totalCount is 3, and two successes plus one failure give 3 == 3, which finishes the run.
        totalCount = query.pendingDevIds.size();
        successCount = 0;
        failCount = 0;

        for (String masterDevId : query.pendingDevIds) {
            query.deviceListManager.queryDev(masterDevId, new DeviceQueryCallback(this));
        }
    }

    // the query is over once every device has answered
    void checkFinished() {
        // Exact equality, not >=, is used. GroupDeviceQuery submits the task only when at least
        // one id is pending, so totalCount is never 0 when answers arrive.
        if (successCount + failCount == totalCount) {
            query.querying = false;
        }
    }


}
