/*
 * Pins TimeFormat's zero-padded hours, minutes and seconds, and CoordinateFormat's degrees,
 * minutes and seconds with a leading sign.
 */
package core.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * TimeFormat and CoordinateFormat outputs.
 */
public class FormatTest {

    @Test
    public void secondsAreShownAsHoursMinutesSeconds() {
        assertEquals("00:00:00", TimeFormat.formatSeconds(0));
        assertEquals("00:00:11", TimeFormat.formatSeconds(11));
        // 3725 seconds are 1 hour, 2 minutes and 5 seconds.
        assertEquals("01:02:05", TimeFormat.formatSeconds(3725));
    }

    @Test
    public void coordinatesAreShownAsDegreesMinutesSeconds() {
        // The fraction 0.3975 × 60 gives 23.85 minutes, and 0.85 × 60 gives 51 seconds. For
        // -33.8688, 0.128 × 60 = 7.68 seconds is expected as 08.
        assertEquals("116°23'51\"", CoordinateFormat.format(116.3975));
        assertEquals("-33°52'08\"", CoordinateFormat.format(-33.8688));
        assertEquals("0°00'00\"", CoordinateFormat.format(0));
    }
}
