/*
 * addCalendarEvent resolves a calendar id, inserts a daily repeating event into it, then inserts
 * an alert reminder keyed to the new event's id; each step stops quietly when the previous one
 * produced nothing. deleteCalendarEvent removes events by title. The calendar provider needs the
 * read and write calendar permissions, or its calls throw SecurityException.
 */
package common.platform.core.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import java.util.TimeZone;

/**
 * Writes the sign reminders into the device's calendar.
 */
public class CalendarReminderUtil {

    private static final String ACCOUNT_NAME = "sign_reminders";

    /**
     * The device's first calendar, or a local one added for the reminders; -1 if none can be had.
     */
    private static long calendarId(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // try-with-resources closes the cursor; query can return null, hence the check.
        try (Cursor cursor = resolver.query(Calendars.CONTENT_URI, new String[]{Calendars._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Uses whichever calendar the provider lists first, possibly an account's own
                // calendar.
                return cursor.getLong(0);
            }
        }
        ContentValues calendar = new ContentValues();
        calendar.put(Calendars.NAME, ACCOUNT_NAME);
        calendar.put(Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        calendar.put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(Calendars.CALENDAR_DISPLAY_NAME, "签到提醒");
        calendar.put(Calendars.VISIBLE, 1);
        calendar.put(Calendars.CALENDAR_COLOR, Color.RED);
        calendar.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        calendar.put(Calendars.SYNC_EVENTS, 1);
        calendar.put(Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        calendar.put(Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        // The provider lets only sync adapters insert calendars, so the URI carries
        // CALLER_IS_SYNCADAPTER and the same account name and local type as the row.
        Uri uri = Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = resolver.insert(uri, calendar);
        // A failed insert gives -1, which addCalendarEvent takes to mean no calendar.
        return created == null ? -1 : ContentUris.parseId(created);
    }

    /**
     * Adds an event from start, repeating daily for days days, lasting minutes, with an alert as
     * it starts.
     */
    public static void addCalendarEvent(Context context, String title, String description, long start, int days, int minutes) {
        long calendarId = calendarId(context);
        if (calendarId < 0) {
            return;
        }
        ContentValues event = new ContentValues();
        event.put(Events.CALENDAR_ID, calendarId);
        event.put(Events.TITLE, title);
        event.put(Events.DESCRIPTION, description);
        // start is in epoch milliseconds.
        event.put(Events.DTSTART, start);
        // Recurring events take DURATION rather than DTEND; minutes 10 gives PT10M.
        event.put(Events.DURATION, "PT" + minutes + "M");
        // days 7 gives FREQ=DAILY;COUNT=7, seven daily occurrences from start.
        event.put(Events.RRULE, "FREQ=DAILY;COUNT=" + days);
        event.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        event.put(Events.HAS_ALARM, 1);
        Uri uri = context.getContentResolver().insert(Events.CONTENT_URI, event);
        if (uri == null) {
            return;
        }
        ContentValues reminder = new ContentValues();
        // Ties the reminder to the event just inserted, using the id at the end of its URI.
        reminder.put(Reminders.EVENT_ID, ContentUris.parseId(uri));
        // Zero minutes fires the alert at the event's start.
        reminder.put(Reminders.MINUTES, 0);
        reminder.put(Reminders.METHOD, Reminders.METHOD_ALERT);
        context.getContentResolver().insert(Reminders.CONTENT_URI, reminder);
    }

    public static void deleteCalendarEvent(Context context, String title) {
        // Matches the exact title in every calendar, so unrelated events with that title are
        // removed too.
        context.getContentResolver().delete(Events.CONTENT_URI, Events.TITLE + " = ?", new String[]{title});
    }
}
