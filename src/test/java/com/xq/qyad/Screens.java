package com.xq.qyad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the screens under Robolectric; the stub server answers on other threads.
 */
public final class Screens {

    /**
     * Runs the main thread until the condition holds.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            Thread.sleep(5);
        }
        idle();
    }

    /**
     * Runs the main thread's tasks and the frames of the next 20 ms.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Runs the main thread for a while, for the answers to requests that change nothing on screen.
     */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }

    /**
     * Opens a sign screen and waits until it has drawn the server's data: a day count.
     */
    public static <T extends Activity> T open(Class<T> type) throws InterruptedException {
        T activity = Robolectric.buildActivity(type).setup().get();
        await(() -> texts(activity.getWindow().getDecorView()).stream().anyMatch(text -> text.endsWith("天")));
        return activity;
    }

    /**
     * The texts that view shows, in order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    /**
     * The shown ad dialogs of one kind (激励视频, 插屏).
     */
    public static List<Dialog> ads(String kind) {
        List<Dialog> ads = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).toString().contains(kind)) {
                ads.add(dialog);
            }
        }
        return ads;
    }

    /**
     * Taps the playing reward video closed.
     */
    public static void closeVideo() throws InterruptedException {
        ((ViewGroup) ads("激励视频").get(0).findViewById(android.R.id.content)).getChildAt(0).performClick();
        idle();
    }

    /**
     * Gives the device one calendar, with id 7, as Robolectric has no calendar provider.
     */
    public static ShadowContentResolver oneCalendar(Context context) {
        ShadowContentResolver resolver = shadowOf(context.getContentResolver());
        resolver.setCursor(CalendarContract.Calendars.CONTENT_URI, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public long getLong(int column) {
                return 7;
            }

            @Override
            public void close() {
            }
        });
        return resolver;
    }

    /**
     * The calendar events written: each one's calendar, a part of its title and its start.
     */
    public static String calendarEvents(ShadowContentResolver resolver) {
        List<String> events = new ArrayList<>();
        for (ShadowContentResolver.InsertStatement insert : resolver.getInsertStatements()) {
            if (insert.getUri().equals(CalendarContract.Events.CONTENT_URI)) {
                ContentValues values = insert.getContentValues();
                events.add(values.getAsLong(CalendarContract.Events.CALENDAR_ID) + " "
                        + values.getAsString(CalendarContract.Events.TITLE).substring(6, 10) + " "
                        + values.getAsLong(CalendarContract.Events.DTSTART));
            }
        }
        return events.toString();
    }
}
