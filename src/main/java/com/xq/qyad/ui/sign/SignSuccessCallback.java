/*
 * Handles the reply to the first sign-in video's report. On success it records the reward type and
 * amount on the activity for the reward screen that opens later, credits gold or txq in
 * UserManager, and reloads the page. It then offers calendar reminders and arms the one-time sign
 * tip. A failed reply opens a retry dialog, and an error shows a toast.
 */
package com.xq.qyad.ui.sign;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.sign.MSignSuccess;
import com.xq.qyad.ui.BaseActivity;

import common.platform.core.util.tool.LogUtil;
import common.platform.core.util.tool.ToastUtil;
import common.platform.core.util.tool.UserManager;

public class SignSuccessCallback extends BaseActivity.ApiCallback<BaseResultBean<MSignSuccess>> {

    private final SignAdActivity activity;

    public SignSuccessCallback(SignAdActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onResult(BaseResultBean<MSignSuccess> baseResultBean) {

        if (baseResultBean.doesSuccess()) {
            LogUtil.debug("SignActivity", "sendSignSuccess 成功");

            // Only types 1 and 3 set signAmount. For any other type the old amount stays, and
            // onRewardFlowResume then sends empty coin and txq.
            activity.signType = baseResultBean.getData().getType();

            if (baseResultBean.getData().getType() == 1) {
                UserManager.getInstance().updateCoin(baseResultBean.getData().getAmount());
                activity.signAmount = String.valueOf(baseResultBean.getData().getAmount());
            } else if (baseResultBean.getData().getType() == 3) {
                UserManager.getInstance().updateTxqNum(baseResultBean.getData().getAmount());
                activity.signAmount = String.valueOf(baseResultBean.getData().getAmount());

            }

            activity.loadSignData();

            activity.showCalendarReminderDialog();

            // Consumed by the next refreshSignPage through updateSignAdBanner.
            activity.signTipPending = true;
        } else {
            LogUtil.debug("SignActivity", "sendSignSuccess 失败");

            activity.showRewardDialog("签到失败，请稍后再试", 6);
        }

    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        LogUtil.debug("SignActivity", "sendSignSuccess 失败");
        ToastUtil.show("签到失败，请稍后再试");
    }

}
