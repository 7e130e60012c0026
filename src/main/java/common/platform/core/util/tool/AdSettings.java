package common.platform.core.util.tool;

import com.xq.qyad.App;

/**
 * Whether the calendar reminders were set, kept in the app's preferences.
 */
public class AdSettings {

    public static boolean isCalendarReminderSet() {
        return new SpUtil(App.getInstance()).getInt("calendar_reminder_set", 0) == 1;
    }

    public static void setCalendarReminderSet(boolean set) {
        new SpUtil(App.getInstance()).putInt("calendar_reminder_set", set ? 1 : 0);
    }
}
