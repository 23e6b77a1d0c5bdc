/*
 * Hides views the user may not see. For each CheckIdentity field it finds a view and sets it GONE
 * when IdentityCacheManager lacks the field's key. Only the class's own declared fields are
 * scanned, not inherited ones. The check reads the cache as it is at call time: the code set
 * starts empty, so a call made before any codes are set hides every marked view.
 */
package com.tuya.smart.lighting.sdk.identity;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Applies the {@link CheckIdentity} fields of a class: each marked view is hidden when the user
 * lacks its permission code.
 */
public final class AutoActionProcess {

    private AutoActionProcess() {
    }

    /**
     * The target is an instance of the class (its fields are read), an activity, or a view; in the
     * last two cases the marked views are found by their tag.
     */
    public static void bind(Class<?> cls, Object target) {
        for (Field field : cls.getDeclaredFields()) {
            CheckIdentity identity = field.getAnnotation(CheckIdentity.class);
            if (identity == null) {
                continue;
            }
            View view = null;
            // When the target is an instance of the class, the field's own value is the view. A
            // value that is not a View leaves view null, so nothing is hidden.
            if (cls.isInstance(target)) {
                try {
                    // Needed so private view fields can be read.
                    field.setAccessible(true);
                    Object value = field.get(target);
                    if (value instanceof View) {
                        view = (View) value;
                    }
                } catch (IllegalAccessException e) {
                    view = null;
                }
            } else if (target instanceof Activity) {
                // Searches the whole window from the decor view; if no view has the tag, the
                // result is null and nothing is hidden.
                view = ((Activity) target).getWindow().getDecorView().findViewWithTag(identity.tag());
            } else if (target instanceof View) {
                view = ((View) target).findViewWithTag(identity.tag());
            }
            apply(identity, view);
        }
    }

    /**
     * Applies every {@link CheckIdentity} of the class to one view.
     */
    public static void bindTarget(Class<?> cls, View view) {
        // The one view is hidden if any single marked key is missing.
        for (Field field : cls.getDeclaredFields()) {
            CheckIdentity identity = field.getAnnotation(CheckIdentity.class);
            if (identity != null) {
                apply(identity, view);
            }
        }
    }

    private static void apply(CheckIdentity identity, View view) {
        // Only ever sets GONE; nothing here makes a view visible again.
        if (view != null && !IdentityCacheManager.getInstance().isContainsCode(identity.key())) {
            view.setVisibility(View.GONE);
        }
    }
}
