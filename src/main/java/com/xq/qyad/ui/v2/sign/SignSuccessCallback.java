/*
 * Handles the reply to SignAdDramaActivity.reportSignSuccess and writes the results back into that
 * activity. On success it stores the reward type and amount in rewardType and rewardText for the
 * reward screen. Type 1 credits coins and type 3 credits txq through UserManager; then the data
 * reloads and the calendar reminder dialog may appear. A failed reply opens the reward dialog with
 * a failure message, and a request error shows a toast.
 */
package com.xq.qyad.ui.v2.sign;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.sign.MSignSuccess;
import com.xq.qyad.ui.BaseActivity;

import lib.app.common.util.tools.LogUtil;
import lib.app.common.util.tools.ToastUtil;
import lib.app.common.util.tools.UserManager;

public class SignSuccessCallback extends BaseActivity.ApiObserver<BaseResultBean<MSignSuccess>> {

    private final SignAdDramaActivity activity;

    public SignSuccessCallback(SignAdDramaActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onResult(BaseResultBean<MSignSuccess> t) {
        if (t.doesSuccess()) {
            LogUtil.debug("SignAdDramaActivity", "sendSignSuccess 成功");
            // 领取类型
            activity.rewardType = t.getData().getType();
            if (t.getData().getType() == 1) {
                UserManager.getInstance().addCoin(t.getData().getAmount());
                activity.rewardText = String.valueOf(t.getData().getAmount());
            } else if (t.getData().getType() == 3) {
                UserManager.getInstance().addTxq(t.getData().getAmount());
                activity.rewardText = String.valueOf(t.getData().getAmount());
            }
            // 重新获取数据
            activity.loadSignData();

            // 提醒
            activity.showCalendarRemindDialog();
        } else {
            LogUtil.debug("SignAdDramaActivity", "sendSignSuccess 失败");
            activity.showRewardDialog("签到失败，请稍后再试", 6);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        LogUtil.debug("SignAdDramaActivity", "sendSignSuccess 失败");
        ToastUtil.showError("签到失败，请稍后再试");
    }
}
