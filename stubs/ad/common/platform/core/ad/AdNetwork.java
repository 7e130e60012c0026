/*
 * Stand-in for the ad network's SDK. Every ad is a plain placeholder that says it is an ad. A
 * reward video is a full-screen placeholder that grants its reward, with a fresh token, as it shows,
 * and reports its close when the person taps it closed.
 */
package common.platform.core.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import java.util.UUID;

public final class AdNetwork {

    public interface RewardListener {
        void onReward(String token);

        void onClose();
    }

    public static TextView placeholder(Context context, String kind, int scene) {
        TextView view = new TextView(context);
        view.setText("广告 · " + kind + " · " + scene);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF37474F);
        view.setMinHeight(120);
        return view;
    }

    public static void showRewardVideo(Activity activity, int scene, RewardListener listener) {
        Dialog dialog = fullScreen(activity, "激励视频", scene);
        dialog.setOnDismissListener(d -> listener.onClose());
        dialog.show();
        listener.onReward(UUID.randomUUID().toString());
    }

    public static void showInterstitial(Activity activity, int scene) {
        fullScreen(activity, "插屏", scene).show();
    }

    private static Dialog fullScreen(Activity activity, String kind, int scene) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = placeholder(activity, kind, scene);
        view.append("\n点击关闭");
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        return dialog;
    }
}
