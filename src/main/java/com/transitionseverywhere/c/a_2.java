package com.transitionseverywhere.c;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

/**
 * Always reports 0 from get, so animators that read a start value through this property begin from
 * 0.
 */
@SuppressLint("NewApi, Override")
public abstract class a_2<T> extends b.a.a_2<T> {

    public a_2() {
        super(null);
    }

    @NonNull
    @Override
    public Float get(@NonNull T object) {
        return 0f;
    }

}
