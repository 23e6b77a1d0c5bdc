/*
 * Declares the key and tag pair that AutoActionProcess reads; RUNTIME retention is what lets
 * reflection see it.
 */
package com.tuya.smart.lighting.sdk.identity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view field that shows only when the user holds the permission code {@link #key}; the
 * view is found by the field, or by its view tag {@link #tag}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CheckIdentity {
    String key();

    /**
     * Neither member has a default, so every use must give both key and tag.
     */
    String tag();
}
