package com.ixlanex.expensetracker.helpers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {
    /**
     * A fixed 24-hour day; getDateDifference adds the zone offsets so this stays valid.
     */
    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

    fun formatDate(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    fun getCurrentDate(): Long = System.currentTimeMillis()

    /**
     * Whole days from start to end on the local clock, so a daylight saving change does not lose a day.
     */
    fun getDateDifference(start: Long, end: Long): Int {
        val zone = TimeZone.getDefault()
        // Midnight to midnight across a spring-forward night is 23 real hours, but adding each
        // offset makes it 24, which is 1 day. Integer division drops any partial day.
        return ((end + zone.getOffset(end) - start - zone.getOffset(start)) / DAY_MILLIS).toInt()
    }

    /** Months from the calendar month of start to that of end, on the local clock. */
    fun getMonthDifference(start: Long, end: Long): Int {
        val from = Calendar.getInstance().apply { timeInMillis = start }
        val to = Calendar.getInstance().apply { timeInMillis = end }
        // 31 January to 1 February gives 1, and across a year 12 per year is added; the day of the
        // month is ignored.
        return (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + to.get(Calendar.MONTH) - from.get(Calendar.MONTH)
    }
}
