package com.transitionseverywhere.c;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.util.Property;

import androidx.annotation.NonNull;

@TargetApi(14)
public abstract class b_2<T> extends Property<T, Integer> {

    public b_2() {
        // The name passed is null; the value type is fixed to Integer for the property system.
        super(Integer.class, null);
    }

    /**
     * Final so every write unboxes once and goes through the int-based abstract setter.
     */
    @Override
    public final void set(@NonNull T object, @NonNull Integer value) {
        a(object, value);
    }

    public abstract void a(@NonNull T object, int value);

    @NonNull
    @Override
    public Integer get(T object) {
        return 0;
    }

    /**
     * On API levels above JELLY_BEAN_MR2 the call is routed through a b.a.b_2 wrapper that
     * forwards to this instance; on older levels this property itself is returned.
     */
    @SuppressLint("NewApi")
    @NonNull
    public Property<T, Integer> a() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return new b.a.b_2<T>(null) {

                @Override
                public void a(@NonNull T object, int value) {
                    b_2.this.a(object, value);
                }

                @NonNull
                @Override
                public Integer get(@NonNull T object) {
                    return b_2.this.get(object);
                }
            };
        } else {
            return this;
        }
    }

}
