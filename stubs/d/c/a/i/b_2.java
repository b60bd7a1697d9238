// Stand-in for the one-key login SDK (not served): the auth page's UI config. The builder keeps each
// value the caller sets, under the setter's name and parameter types; custom views are kept in order.
package d.c.a.i;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import d.c.a.h.i_2;

public class b_2 {

    public final Map<String, Object> values;
    public final List<Object[]> customViews;

    private b_2(b_3 builder) {
        values = builder.values;
        customViews = builder.customViews;
    }

    public static class b_3 {

        private final Map<String, Object> values = new HashMap<>();
        private final List<Object[]> customViews = new ArrayList<>();

        private b_3 put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        /** A custom view with its two flags and click callback (may be null). */
        public b_3 a(View view, boolean first, boolean second, i_2 callback) {
            customViews.add(new Object[]{view, first, second, callback});
            return this;
        }

        public b_3 a(String first, String second) { return put("a(String,String)", new Object[]{first, second}); }
        public b_3 a(int value) { return put("a(int)", value); }
        public b_3 a(float value) { return put("a(float)", value); }
        public b_3 a(boolean value) { return put("a(boolean)", value); }
        public b_3 a(Drawable value) { return put("a(Drawable)", value); }
        public b_3 a(int first, int second) { return put("a(int,int)", new Object[]{first, second}); }
        public b_3 a(int left, int top, int right, int bottom) { return put("a(int,int,int,int)", new Object[]{left, top, right, bottom}); }
        public b_3 a(String first, String second, String third, String fourth, String fifth) { return put("a(String,String,String,String,String)", new Object[]{first, second, third, fourth, fifth}); }
        public b_3 a(boolean dialog, int width, int height, int x, int y, boolean bottom) { return put("a(boolean,int,int,int,int,boolean)", new Object[]{dialog, width, height, x, y, bottom}); }
        public b_3 a(View value) { return put("a(View)", value); }
        public b_3 b(int value) { return put("b(int)", value); }
        public b_3 b(String name, String url) { return put("b(String,String)", new Object[]{name, url}); }
        public b_3 b(View value) { return put("b(View)", value); }
        public b_3 b(Drawable value) { return put("b(Drawable)", value); }
        public b_3 c(String value) { return put("c(String)", value); }
        public b_3 c(Drawable value) { return put("c(Drawable)", value); }
        public b_3 d(String value) { return put("d(String)", value); }
        public b_3 d(boolean value) { return put("d(boolean)", value); }
        public b_3 d(int value) { return put("d(int)", value); }
        public b_3 d(Drawable value) { return put("d(Drawable)", value); }
        public b_3 d(String name, String url) { return put("d(String,String)", new Object[]{name, url}); }
        public b_3 e(Drawable value) { return put("e(Drawable)", value); }
        public b_3 e(int value) { return put("e(int)", value); }
        public b_3 f(int value) { return put("f(int)", value); }
        public b_3 g(boolean value) { return put("g(boolean)", value); }
        public b_3 g(int value) { return put("g(int)", value); }
        public b_3 g(Drawable value) { return put("g(Drawable)", value); }
        public b_3 h(boolean value) { return put("h(boolean)", value); }
        public b_3 h(int value) { return put("h(int)", value); }
        public b_3 j(int value) { return put("j(int)", value); }
        public b_3 k(int value) { return put("k(int)", value); }
        public b_3 l(int value) { return put("l(int)", value); }
        public b_3 m(int value) { return put("m(int)", value); }
        public b_3 n(int value) { return put("n(int)", value); }
        public b_3 o(int value) { return put("o(int)", value); }
        public b_3 p(boolean value) { return put("p(boolean)", value); }
        public b_3 q(boolean value) { return put("q(boolean)", value); }
        public b_3 r(int value) { return put("r(int)", value); }
        public b_3 s(int value) { return put("s(int)", value); }
        public b_3 s(boolean value) { return put("s(boolean)", value); }
        public b_3 u(int value) { return put("u(int)", value); }
        public b_3 u(boolean value) { return put("u(boolean)", value); }
        public b_3 v(int value) { return put("v(int)", value); }
        public b_3 w(boolean value) { return put("w(boolean)", value); }
        public b_3 w(int value) { return put("w(int)", value); }
        public b_3 x(int value) { return put("x(int)", value); }
        public b_3 y(int value) { return put("y(int)", value); }
        public b_3 z(int value) { return put("z(int)", value); }
        public b_3 A(int value) { return put("A(int)", value); }
        public b_3 J(int value) { return put("J(int)", value); }
        public b_3 K(int value) { return put("K(int)", value); }
        public b_3 L(int value) { return put("L(int)", value); }
        public b_3 M(int value) { return put("M(int)", value); }
        public b_3 Q(int value) { return put("Q(int)", value); }
        public b_3 U(int value) { return put("U(int)", value); }
        public b_3 V(int value) { return put("V(int)", value); }
        public b_3 W(int value) { return put("W(int)", value); }

        public b_2 a() {
            return new b_2(this);
        }
    }
}
