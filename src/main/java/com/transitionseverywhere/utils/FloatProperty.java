/*
 * Base for unnamed float animation properties: get always reports 0f, so a subclass only has to
 * supply how a float is set on the target.
 */
package com.transitionseverywhere.utils;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

@SuppressLint("NewApi, Override")
public abstract class FloatProperty<T> extends android.util.FloatProperty<T> {

    public FloatProperty() {
        super(null);
    }

    @NonNull
    @Override
    public Float get(@NonNull T object) {
        return 0f;
    }

}
