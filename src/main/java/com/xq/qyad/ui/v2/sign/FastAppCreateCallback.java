/*
 * Handles the server reply to the fast-app open report from SignAdDramaActivity.reportFastAppOpen;
 * a successful reply is logged and the fast-app config stored in UserManager is cleared.
 */
package com.xq.qyad.ui.v2.sign;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.fastapp.MFastAppCreate;
import com.xq.qyad.ui.BaseActivity;

import lib.app.common.util.tools.LogUtil;
import lib.app.common.util.tools.UserManager;

public class FastAppCreateCallback extends BaseActivity.ApiObserver<BaseResultBean<MFastAppCreate>> {

    private final SignAdDramaActivity activity;

    public FastAppCreateCallback(SignAdDramaActivity activity, boolean isShowLoading) {
        // isShowLoading goes to ApiObserver, with the activity as the enclosing instance.
        activity.super(isShowLoading);
        this.activity = activity;
    }

    @Override
    public void onResult(BaseResultBean<MFastAppCreate> t) {
        if (t.doesSuccess()) {
            if (t.doesSuccess()) {
                LogUtil.debug("SignAdDramaActivity", "sendFastAppOpenSuccess success");
                // With the config now null, a later onFastAppJump in the activity returns early
                // and opens no link.
                UserManager.getInstance().setFastAppConfig(null);
            } else {
                LogUtil.debug("SignAdDramaActivity", "sendFastAppOpenSuccess 失败");
            }
        }
    }
}
