/*
 * Gives typed access to the drama sign screen's views, each looked up once by id in the
 * constructor. inflate builds activity_sign_drama and passes its root to bind, which casts it to
 * RelativeLayout; the seven day cells are wrapped in ItemTaskSignDramaBinding, so each day's
 * label, reward image and check mark are reached alike. Holders read the public final fields
 * directly.
 */
package com.xq.qyad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.gxjjkj.kxkw.R;

/**
 * View binding of activity_sign_drama.xml.
 */
public final class ActivitySignDramaBinding {

    private final RelativeLayout root;

    public final TextView ivBack;

    public final TextView tvRule;

    public final RecyclerView rvTask;

    /**
     * day1 to day7 are the cycle's cells in order.
     */
    public final ItemTaskSignDramaBinding day1;

    public final ItemTaskSignDramaBinding day2;

    public final ItemTaskSignDramaBinding day3;

    public final ItemTaskSignDramaBinding day4;

    public final ItemTaskSignDramaBinding day5;

    public final ItemTaskSignDramaBinding day6;

    public final ItemTaskSignDramaBinding day7;

    public final TextView tvSignDays;

    public final LinearLayout layoutSign;

    public final TextView btnSign;

    public final ImageView ivSigned;

    /**
     * The sign dialog and the red packet are layouts inside this same root, not separate windows.
     */
    public final LinearLayout layoutSignDialog;

    public final TextView btnSignWatchAd;

    public final TextView ivSignDialogClose;

    public final LinearLayout layoutRedPacket;

    public final ImageView ivRedPacket;

    public final TextView tvRedPacketDesc;

    public final TextView btnRedPacketOpen;

    public final TextView ivRedPacketClose;

    public final FrameLayout nativeAdView;

    private ActivitySignDramaBinding(RelativeLayout root) {
        this.root = root;
        // A null from findViewById means the id is absent from the layout; only the day bindings
        // fail at once, with a NullPointerException inside ItemTaskSignDramaBinding.
        ivBack = root.findViewById(R.id.iv_back);
        tvRule = root.findViewById(R.id.tv_rule);
        rvTask = root.findViewById(R.id.rv_task);
        day1 = ItemTaskSignDramaBinding.bind(root.findViewById(R.id.day1));
        day2 = ItemTaskSignDramaBinding.bind(root.findViewById(R.id.day2));
        day3 = ItemTaskSignDramaBinding.bind(root.findViewById(R.id.day3));
        day4 = ItemTaskSignDramaBinding.bind(root.findViewById(R.id.day4));
        day5 = ItemTaskSignDramaBinding.bind(root.findViewById(R.id.day5));
        day6 = ItemTaskSignDramaBinding.bind(root.findViewById(R.id.day6));
        day7 = ItemTaskSignDramaBinding.bind(root.findViewById(R.id.day7));
        tvSignDays = root.findViewById(R.id.tv_sign_days);
        layoutSign = root.findViewById(R.id.layout_sign);
        btnSign = root.findViewById(R.id.btn_sign);
        ivSigned = root.findViewById(R.id.iv_signed);
        layoutSignDialog = root.findViewById(R.id.layout_sign_dialog);
        btnSignWatchAd = root.findViewById(R.id.btn_sign_watch_ad);
        ivSignDialogClose = root.findViewById(R.id.iv_sign_dialog_close);
        layoutRedPacket = root.findViewById(R.id.layout_red_packet);
        ivRedPacket = root.findViewById(R.id.iv_red_packet);
        tvRedPacketDesc = root.findViewById(R.id.tv_red_packet_desc);
        btnRedPacketOpen = root.findViewById(R.id.btn_red_packet_open);
        ivRedPacketClose = root.findViewById(R.id.iv_red_packet_close);
        nativeAdView = root.findViewById(R.id.native_ad_view);
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates detached, with no parent and attachToRoot false; the caller attaches getRoot().
     */
    public static ActivitySignDramaBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_sign_drama, null, false));
    }

    /**
     * Throws ClassCastException unless root is a RelativeLayout.
     */
    public static ActivitySignDramaBinding bind(View root) {
        return new ActivitySignDramaBinding((RelativeLayout) root);
    }
}
