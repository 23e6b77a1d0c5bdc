/*
 * An immutable value for one preset scene tile: its label text, a drawable resource id and the
 * scene type. IDialogSceneClickListener receives the whole bean when the tile is tapped.
 */
package com.tuya.smart.lighting.homepage.ui.bean;

import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType;

/** One preset scene button: its text, icon and scene. */
public class SceneItemBean {
    private final String text;
    /**
     * An Android drawable resource id, not a Drawable object.
     */
    private final int drawable;
    private final LightDefaultSceneType type;

    public SceneItemBean(String text, int drawable, LightDefaultSceneType type) {
        this.text = text;
        this.drawable = drawable;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public int getDrawable() {
        return drawable;
    }

    public LightDefaultSceneType getType() {
        return type;
    }
}
