package lib.app.common.util.tools;

/**
 * The name v2 gives common.platform.core.util.tool.LogUtil.
 */
public class LogUtil extends common.platform.core.util.tool.LogUtil {
}
