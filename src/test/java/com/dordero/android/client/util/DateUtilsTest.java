/*
 * Checks DateUtils both ways: a server time string becomes epoch seconds as text and formats back
 * to the same date, text that is not a number or not in a known pattern passes through unchanged,
 * and a millisecond span splits into whole days, hours, minutes and seconds.
 */
package com.dordero.android.client.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void serverTimesAreShownAsDatesAndOtherTextStaysAsItIs() {
        // The seconds value is produced rather than written out, so the checks below test the
        // round trip and hold for whatever number the conversion yields.
        String seconds = DateUtils.toUnixTimeString("2024-03-05 08:09:10");
        assertEquals("2024-03-05 08:09:10", DateUtils.formatDateTimeSeconds(seconds));
        assertEquals("2024-03-05", DateUtils.formatDateSeconds(" " + seconds + " "));
        // Appending three digits turns seconds into milliseconds (seconds * 1000 + 123), which
        // still falls on the same day.
        assertEquals("2024-03-05", DateUtils.formatDateMillis(seconds + "123"));
        assertEquals("2024-03-05", DateUtils.formatDateSeconds(DateUtils.toUnixTimeString("2024-03-05")));
        // Text that is not a number comes back as it is, and text in a pattern the parser does not
        // know is not converted.
        assertEquals("明天", DateUtils.formatDateSeconds("明天"));
        assertEquals("2024/03/05", DateUtils.toUnixTimeString("2024/03/05"));
        assertEquals("", DateUtils.formatDateSeconds(null));
    }

    @Test
    public void aCountdownSplitsIntoDaysHoursMinutesAndSeconds() {
        // The span is 1 day, 2 h, 3 min and 4 s: 26 h, 1563 min, 93784 s, so 93784999 ms. The
        // extra 999 ms checks that seconds are cut off rather than rounded up to 5.
        long millis = ((((1 * 24 + 2) * 60 + 3) * 60) + 4) * 1000L + 999;
        assertEquals(1, DateUtils.toDays(millis));
        assertEquals(2, DateUtils.toHoursOfDay(millis));
        assertEquals(3, DateUtils.toMinutesOfHour(millis));
        assertEquals(4, DateUtils.toSecondsOfMinute(millis));
    }
}
