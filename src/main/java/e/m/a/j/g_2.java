package e.m.a.j;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class g_2 {

    /**
     * Gives the screen a white status bar with dark icons.
     */
    public static void f(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.WHITE);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
