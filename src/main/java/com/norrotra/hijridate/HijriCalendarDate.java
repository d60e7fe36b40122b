/*
 * Shifts a Calendar's Gregorian day by adjustDays, converts it to the Hijrah chronology and
 * formats one field in US English; the three getters differ only in the pattern they pass.
 */
package com.norrotra.hijridate;

import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Locale;

/** The Hijri (Umm al-Qura) day, month name and year of a Gregorian day moved by adjustDays. */
public class HijriCalendarDate {
    public static String getSimpleDateDay(Calendar calendar, int adjustDays) {
        return format(calendar, adjustDays, "d");
    }

    public static String getSimpleDateMonth(Calendar calendar, int adjustDays) {
        return format(calendar, adjustDays, "MMMM");
    }

    public static String getSimpleDateYear(Calendar calendar, int adjustDays) {
        return format(calendar, adjustDays, "y");
    }

    static String format(Calendar calendar, int adjustDays, String pattern) {
        // Calendar.MONTH is zero-based, hence the +1; 12 December 2026 shifted by -3 becomes 9
        // December, which formats as 29 Jumada II.
        LocalDate day = LocalDate.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)).plusDays(adjustDays);
        return DateTimeFormatter.ofPattern(pattern, Locale.US).format(HijrahDate.from(day));
    }
}
