/*
 * One eagerly created instance keeps these values in memory only; they start at zero and null each
 * time the process starts.
 */
package common.platform.core.util.tool;

import com.xq.qyad.bean.fastapp.MFastAppConfig;

/**
 * The signed-in user's coin and withdrawal-coupon balances and the fast-app link to open next.
 */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    private long coin;

    private long txqNum;

    /**
     * Null until setFastAppConfigItem is called.
     */
    private MFastAppConfig.MFastAppConfigItem fastAppConfigItem;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public long getCoin() {
        return coin;
    }

    public long getTxqNum() {
        return txqNum;
    }

    /**
     * Adds rather than sets: coin 100 and amount 50 give 150, and a negative amount subtracts.
     */
    public void updateCoin(long amount) {
        coin += amount;
    }

    /**
     * Follows the same adding rule as updateCoin.
     */
    public void updateTxqNum(long amount) {
        txqNum += amount;
    }

    public MFastAppConfig.MFastAppConfigItem getFastAppConfigItem() {
        return fastAppConfigItem;
    }

    public void setFastAppConfigItem(MFastAppConfig.MFastAppConfigItem item) {
        fastAppConfigItem = item;
    }
}
