package lib.app.common.util.tools;

/**
 * The names v2 gives the one reminders-set flag of common.platform.core.util.tool.AdSettings.
 */
public class AdSettings extends common.platform.core.util.tool.AdSettings {

    public static boolean isCalendarRemindSet() {
        return isCalendarReminderSet();
    }

    public static void setCalendarRemindSet(boolean set) {
        setCalendarReminderSet(set);
    }
}
