package app.core.common.util;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class ListUtilsTest {

    @Test
    public void countsNullAsEmpty() {
        assertEquals(0, ListUtils.count(null));
        assertEquals(2, ListUtils.count(Arrays.asList("a.jpg", "b.mp4")));
    }
}
