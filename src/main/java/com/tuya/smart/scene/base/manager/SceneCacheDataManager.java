/*
 * A single process-wide instance that holds a scene list and two public settings, which screens
 * read and write directly.
 */
package com.tuya.smart.scene.base.manager;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;

import java.util.ArrayList;

/** The scenes of the current project that the scene screens hand on to each other. */
public class SceneCacheDataManager {
    private static final SceneCacheDataManager INSTANCE = new SceneCacheDataManager();
    private final ArrayList<SceneBean> sceneList = new ArrayList<>();
    /** Whether the scene lists offer the scene search. */
    public boolean searchEnabled = true;
    /** The level the scene screens are opened at; smart scenes are offered up to level 2. */
    public int level;

    public static SceneCacheDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the live list, not a copy. Callers fill and clear it in place, and every screen sees
     * the change.
     */
    public ArrayList<SceneBean> getSceneList() {
        return sceneList;
    }
}
