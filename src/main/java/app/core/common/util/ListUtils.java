/*
 * Null-tolerant collection helpers: count treats null as empty.
 */
package app.core.common.util;

import java.util.Collection;

public class ListUtils {

    /**
     * 元素个数, null 为 0
     */
    public static int count(Collection<?> list) {
        return list == null ? 0 : list.size();
    }
}
