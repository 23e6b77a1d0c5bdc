/*
 * Event payload that carries an int refresh type, fixed when the object is built.
 * FolderRefreshType declares no constants, so any int is accepted.
 */
package com.tuya.smart.scene.base.event.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SceneFolderNeedRefreshEventModel {
    @Retention(RetentionPolicy.SOURCE)
    public @interface FolderRefreshType {
    }

    private int refreshType = 0;

    public SceneFolderNeedRefreshEventModel(int refreshType) {
        this.refreshType = refreshType;
    }

    public int getRefreshType() {
        return refreshType;
    }


}
