/*
 * Forwards two static calls to the parent's calendar methods with every argument unchanged, so
 * addEvent and deleteEvent behave exactly like addCalendarEvent and deleteCalendarEvent.
 */
package lib.app.common.util;

import android.content.Context;

/**
 * The names v2 gives common.platform.core.util.CalendarReminderUtil.
 */
public class CalendarReminderUtil extends common.platform.core.util.CalendarReminderUtil {

    public static void addEvent(Context context, String title, String description, long start, int days, int minutes) {
        addCalendarEvent(context, title, description, start, days, minutes);
    }

    public static void deleteEvent(Context context, String title) {
        deleteCalendarEvent(context, title);
    }
}
