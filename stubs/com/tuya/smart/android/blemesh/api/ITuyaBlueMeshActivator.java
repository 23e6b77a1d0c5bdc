// Stand-in for the platform SDK's mesh activator: makes bluetooth mesh searches.
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.android.blemesh.builder.SearchBuilder;

public interface ITuyaBlueMeshActivator {
    ITuyaBlueMeshSearch newTuyaBlueMeshSearch(SearchBuilder builder);
}
