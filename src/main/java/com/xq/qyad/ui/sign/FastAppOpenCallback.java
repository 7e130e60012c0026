/*
 * Handles the reply to the fast-app open report. On success it clears UserManager's fast-app
 * config item, so a later openFastAppLink finds null and returns without opening the link or
 * reporting again.
 */
package com.xq.qyad.ui.sign;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.fastapp.MFastAppCreate;
import com.xq.qyad.ui.BaseActivity;

import common.platform.core.util.tool.LogUtil;
import common.platform.core.util.tool.UserManager;

class FastAppOpenCallback extends BaseActivity.ApiCallback<BaseResultBean<MFastAppCreate>> {

    public FastAppOpenCallback(SignAdActivity activity, boolean isShowLoading) {
        // isShowLoading goes straight to the base callback constructor.
        activity.super(isShowLoading);
    }

    @Override
    public void onResult(BaseResultBean<MFastAppCreate> baseResultBean) {

        if (baseResultBean.doesSuccess()) {
            if (baseResultBean.doesSuccess()) {
                LogUtil.debug("SignActivity", "sendFastAppOpenSuccess success");

                UserManager.getInstance().setFastAppConfigItem(null);
            } else {
                LogUtil.debug("SignActivity", "sendFastAppOpenSuccess 失败");
            }
        }
    }
}
