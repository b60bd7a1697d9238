/*
 * Throws NullPointerException or IllegalArgumentException with no message; checkNotNull returns
 * its argument so a constructor can check and assign in one line.
 */
package app.media.proxy;

/**
 * 参数检查
 */
public final class Checks {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
