// Stand-in for the platform SDK's com.tuya.smart.android.blemesh.api.ITuyaBlueMeshSearch: a running bluetooth mesh search
package com.tuya.smart.android.blemesh.api;

public interface ITuyaBlueMeshSearch {
    void startSearch();

    void stopSearch();
}
