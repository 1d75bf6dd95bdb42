/*
 * Checks that w_2.r turns a year, month and day into the Date at the start of that day in the
 * given calendar's zone, or in the class's own zone. It also checks that DateKeyFormatter gives
 * back the value it was set to.
 */
package com.intellij.r.L;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

import com.intellij.date.DateKeyFormatter;

class HiddenStringHelpersTest {

  /**
   * Midnight UTC of the given date in milliseconds. clear() zeroes the time of day, which would
   * otherwise carry the current time; month is zero-based, as the Calendar constants are.
   */
  static long utc(int year, int month, int day) {
    Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
    c.clear();
    c.set(year, month, day);
    return c.getTimeInMillis();
  }

  @Test
  void datesStartAtTheirDayInTheCalendarsOrTheClassesZone() {
    Calendar tokyo = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"), Locale.US);
    Date inTokyo = w_2.r(2024, Calendar.FEBRUARY, 29, tokyo);
    // Tokyo is UTC+9, so midnight on 29 February there is 9 × 3,600,000 ms before midnight UTC.
    assertEquals(utc(2024, Calendar.FEBRUARY, 29) - 9 * 3600_000L, inTokyo.getTime());
    // The class's own zone id is hidden and empty, which the JDK reads as GMT.
    assertEquals(utc(2026, Calendar.DECEMBER, 17), w_2.r(2026, Calendar.DECEMBER, 12345L, 17).getTime());
  }

  @Test
  void theDateKeyFormatterLoadsAndKeepsItsValue() {
    DateKeyFormatter.setValue("kept");
    assertEquals("kept", DateKeyFormatter.getValue());
  }
}
