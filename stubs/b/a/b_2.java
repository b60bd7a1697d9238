// Stand-in for the not-served base of com.transitionseverywhere.c.b_2's wrapper: an Integer-valued
// android.util.Property (like IntProperty) whose set hands the int to a(object, value).
package b.a;

import android.util.Property;

public abstract class b_2<T> extends Property<T, Integer> {

    public b_2(String name) {
        super(Integer.class, name);
    }

    public abstract void a(T object, int value);

    @Override
    public final void set(T object, Integer value) {
        a(object, value);
    }
}
