/*
 * Wraps Android's Property<T, Integer> around a primitive int setter: set unboxes the Integer and
 * hands it to the abstract setValue, and get always answers 0. optimize can return a platform
 * IntProperty that forwards both calls back here, so callers that use android.util.IntProperty get
 * a primitive setter.
 */
package com.transitionseverywhere.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.util.Property;

import androidx.annotation.NonNull;

@TargetApi(14)
public abstract class IntProperty<T> extends Property<T, Integer> {

    public IntProperty() {
        // The property has no name; Integer.class tells the platform its value type.
        super(Integer.class, null);
    }

    @Override
    public final void set(@NonNull T object, @NonNull Integer value) {
        setValue(object, value);
    }

    public abstract void setValue(@NonNull T object, int value);

    @NonNull
    @Override
    public Integer get(T object) {
        // Always 0 whatever the target holds; the wrapper from optimize forwards here, so it reads
        // 0 too.
        return 0;
    }

    /**
     * On API levels above JELLY_BEAN_MR2 the call is routed through an android.util.IntProperty
     * wrapper that forwards to this instance; on older levels this property itself is returned.
     */
    @SuppressLint("NewApi")
    @NonNull
    public Property<T, Integer> optimize() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return new android.util.IntProperty<T>(null) {

                @Override
                public void setValue(@NonNull T object, int value) {
                    IntProperty.this.setValue(object, value);
                }

                @NonNull
                @Override
                public Integer get(@NonNull T object) {
                    return IntProperty.this.get(object);
                }
            };
        } else {
            return this;
        }
    }

}
