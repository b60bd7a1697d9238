// Stand-in for the not-served base of com.transitionseverywhere.c.a_2: a Float-valued
// android.util.Property (like FloatProperty), named by the constructor's argument.
package b.a;

import android.util.Property;

public abstract class a_2<T> extends Property<T, Float> {

    public a_2(String name) {
        super(Float.class, name);
    }
}
