/*
 * Handles the server reply to the award request sent after the scene 43 video. On success it
 * stores the returned gold and txq_num in UserManager, reloads the sign page and opens
 * RewardAdFullActivity to show both amounts. A failed reply or an error is only logged.
 */
package com.xq.qyad.ui.sign;

import android.content.Intent;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.MAdAwardCreate;
import com.xq.qyad.ui.BaseActivity;
import com.xq.qyad.ui.dialog.RewardAdFullActivity;

import common.platform.core.util.tool.LogUtil;
import common.platform.core.util.tool.UserManager;

class AwardCreateCallback extends BaseActivity.ApiCallback<BaseResultBean<MAdAwardCreate>> {

    private final SignAdActivity activity;

    AwardCreateCallback(SignAdActivity activity) {
        // ApiCallback is an inner class of BaseActivity, so its constructor has to be called with
        // the activity as the enclosing instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onResult(BaseResultBean<MAdAwardCreate> baseResultBean) {

        if (baseResultBean.doesSuccess()) {
            LogUtil.debug("SignActivity", "sendNumVideoLooked 成功");

            long coin = baseResultBean.getData().getGold();
            long txq = baseResultBean.getData().getTxq_num();

            UserManager.getInstance().updateCoin(baseResultBean.getData().getGold());
            UserManager.getInstance().updateTxqNum(baseResultBean.getData().getTxq_num());

            activity.loadSignData();

            Intent intent = new Intent();
            intent.setClass(activity, RewardAdFullActivity.class);
            intent.putExtra("coin", String.valueOf(coin));
            intent.putExtra("txq", String.valueOf(txq));
            intent.putExtra("scene", 43);
            // Every reward screen this activity opens uses the same request code, 10086.
            activity.startActivityForResult(intent, 10086);

        } else {

            LogUtil.debug("SignActivity", "onStepVideoBack 失败");
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);

        LogUtil.debug("SignActivity", "sendVideoLooked 失败");
    }
}
