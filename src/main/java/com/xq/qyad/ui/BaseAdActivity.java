package com.xq.qyad.ui;

import android.view.View;
import android.view.ViewGroup;

import common.platform.core.ad.AdNetwork;

/**
 * Plays the ads and hands their events to the screens' hooks: a reward video reports its reward
 * first, and its close later, when the person closes it; the fast-app hooks run after the close.
 */
public class BaseAdActivity extends BaseActivity {

    private boolean interstitialEnabled;

    private View nativeAdView;

    private ViewGroup selfRenderView;

    public void showRewardVideo(int scene) {
        AdNetwork.showRewardVideo(this, scene, new AdNetwork.RewardListener() {
            @Override
            public void onReward(String token) {
                lib.app.common.ad.AdRewardEvent event = new lib.app.common.ad.AdRewardEvent(token);
                onDataLoaded(event);
                onRewardVerify(event);
            }

            @Override
            public void onClose() {
                onRewardFlowResume();
                onRewardAdClosed();
                openFastAppLink();
                onFastAppJump();
            }
        });
    }

    public void showRewardAd(int scene) {
        showRewardVideo(scene);
    }

    public void setInterstitialEnabled(boolean enabled) {
        interstitialEnabled = enabled;
    }

    public void showInterstitialAd(int scene) {
        if (interstitialEnabled) {
            AdNetwork.showInterstitial(this, scene);
        }
    }

    public void initNativeAdView(View nativeAdView, View selfRenderView) {
        this.nativeAdView = nativeAdView;
        this.selfRenderView = (ViewGroup) selfRenderView;
    }

    public void loadAd(int scene) {
        selfRenderView.removeAllViews();
        selfRenderView.addView(AdNetwork.placeholder(this, "信息流", scene));
        nativeAdView.setVisibility(View.VISIBLE);
    }

    // Hooks for the screens; each does nothing unless a screen overrides it.

    public void onDataLoaded(common.platform.core.ad.AdRewardEvent event) {
    }

    public void onRewardVerify(lib.app.common.ad.AdRewardEvent event) {
    }

    public void onRewardFlowResume() {
    }

    public void onRewardAdClosed() {
    }

    public void openFastAppLink() {
    }

    public void onFastAppJump() {
    }
}
