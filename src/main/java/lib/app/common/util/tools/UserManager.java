/*
 * Wraps the parent's single UserManager instance, which is captured once when this class's own
 * INSTANCE is built. It forwards the coin, txq and fast-app config calls to that instance under
 * other names.
 */
package lib.app.common.util.tools;

import com.xq.qyad.bean.fastapp.MFastAppConfig;

/**
 * The names v2 gives common.platform.core.util.tool.UserManager; they act on that one user.
 */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    /**
     * Captured when the class loads; each method below acts on this one object.
     */
    private final common.platform.core.util.tool.UserManager user =
            common.platform.core.util.tool.UserManager.getInstance();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public void addCoin(long amount) {
        user.updateCoin(amount);
    }

    public void addTxq(long amount) {
        user.updateTxqNum(amount);
    }

    public MFastAppConfig.MFastAppConfigItem getFastAppConfig() {
        return user.getFastAppConfigItem();
    }

    public void setFastAppConfig(MFastAppConfig.MFastAppConfigItem item) {
        user.setFastAppConfigItem(item);
    }
}
