/*
 * Both methods forward the message to show unchanged, so errors and tips look alike.
 */
package lib.app.common.util.tools;

/**
 * The names v2 gives common.platform.core.util.tool.ToastUtil.show.
 */
public class ToastUtil extends common.platform.core.util.tool.ToastUtil {

    public static void showError(String msg) {
        show(msg);
    }

    public static void showTip(String msg) {
        show(msg);
    }
}
