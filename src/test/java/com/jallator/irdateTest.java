/*
 * Checks Gregorian to Persian calendar conversion at year boundaries, including a leap year.
 */
package com.jallator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class irdateTest {

    /**
     * Joins the fields without zero padding, so the first month shows as 1, not 01.
     */
    private static String persian(int year, int month, int day) {
        irdate date = new irdate();
        date.GregorianToPersian(year, month, day);
        return date.getYear() + "/" + date.getMonth() + "/" + date.getDay();
    }

    @Test
    public void convertsKnownDates() {
        // The day before the new year falls in month 12.
        assertEquals("1403/1/1", persian(2024, 3, 20));
        assertEquals("1402/12/29", persian(2024, 3, 19));
        // leap years on both sides: 1403 is a Persian leap year, ending on its 30th of Esfand
        assertEquals("1403/12/30", persian(2025, 3, 20));
        assertEquals("1404/1/1", persian(2025, 3, 21));
        assertEquals("1379/12/10", persian(2001, 2, 28));
        assertEquals("1399/7/1", persian(2020, 9, 22));
        assertEquals("1403/6/31", persian(2024, 9, 21));
        assertEquals("1403/7/1", persian(2024, 9, 22));
    }
}
