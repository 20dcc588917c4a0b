/*
 * Formats an epoch-millisecond timestamp in UTC using the English locale. A new SimpleDateFormat
 * is built on every call, since instances of that class must not be shared across threads.
 */
package belvera.android.library;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

final class UtcDateFormatter {
    static String formatTimestamp(long timestampMs) {
        DateFormat format = new SimpleDateFormat("", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(timestampMs));
    }
}
