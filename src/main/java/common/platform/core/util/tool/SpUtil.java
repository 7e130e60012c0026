/*
 * Reads and writes ints in the private preferences file qy_sp.
 */
package common.platform.core.util.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences.
 */
public class SpUtil {

    private final SharedPreferences preferences;

    public SpUtil(Context context) {
        preferences = context.getSharedPreferences("qy_sp", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    /**
     * apply saves asynchronously and reports no failure; getInt sees the new value at once.
     */
    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
