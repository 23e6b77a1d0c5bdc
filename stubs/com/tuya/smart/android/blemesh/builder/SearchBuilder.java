// Stand-in for the platform SDK's SearchBuilder: the settings of a bluetooth mesh search.
package com.tuya.smart.android.blemesh.builder;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshSearchListener;

import java.util.UUID;

public class SearchBuilder {
    private UUID[] serviceUUIDs;
    private int timeOut;
    private ITuyaBlueMeshSearchListener listener;

    public SearchBuilder setServiceUUIDs(UUID[] serviceUUIDs) {
        this.serviceUUIDs = serviceUUIDs;
        return this;
    }

    /** Seconds the search runs. */
    public SearchBuilder setTimeOut(int timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public SearchBuilder setTuyaBlueMeshSearchListener(ITuyaBlueMeshSearchListener listener) {
        this.listener = listener;
        return this;
    }

    public SearchBuilder build() {
        return this;
    }

    public UUID[] getServiceUUIDs() {
        return serviceUUIDs;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public ITuyaBlueMeshSearchListener getListener() {
        return listener;
    }
}
