package app.evbefen.models

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Date texts of the app. A date at the epoch (0) stands for "unknown", as [app.evbefen.services.MsgPack.toDate] gives it. */
object DateFormatters {
    private fun iso() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    fun isUnknown(date: Date?): Boolean = date == null || date.time <= 0L

    /** Short date and time in the user's locale. */
    fun formatDateTimeShort(date: Date): String =
        DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(date)

    /** UTC ISO 8601 with milliseconds, e.g. `2024-05-01T08:30:00.000Z`. */
    fun formatISO8601(date: Date): String = iso().format(date)

    /** Reads [formatISO8601]'s form, also without milliseconds; null when it is not such a date. */
    fun parseISO8601(text: String): Date? =
        runCatching { iso().parse(text) }.getOrNull()
            ?: runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(text) }.getOrNull()

    /** The list-group label of [date]: "Today", "Yesterday" or the date itself. */
    fun dateGroupLabel(date: Date): String {
        val day = Calendar.getInstance().apply { time = date }
        val today = Calendar.getInstance()
        fun sameDay(a: Calendar, b: Calendar) = a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
        if (sameDay(day, today)) return url.StringResources.localized("Today")
        today.add(Calendar.DAY_OF_YEAR, -1)
        if (sameDay(day, today)) return url.StringResources.localized("Yesterday")
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)
    }
}
