package common.platform.core.util.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.xq.qyad.App;

/**
 * Whether the calendar reminders were set, kept in the app's preferences.
 */
public class AdSettings {

    private static SharedPreferences preferences() {
        return App.getInstance().getSharedPreferences("qy_sp", Context.MODE_PRIVATE);
    }

    public static boolean isCalendarReminderSet() {
        return preferences().getBoolean("calendar_reminder_set", false);
    }

    public static void setCalendarReminderSet(boolean set) {
        preferences().edit().putBoolean("calendar_reminder_set", set).apply();
    }
}
