/*
 * Shows a short toast through App's context; App.onCreate must have run.
 */
package common.platform.core.util.tool;

import android.widget.Toast;

import com.xq.qyad.App;

public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
