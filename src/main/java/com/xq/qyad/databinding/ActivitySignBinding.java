/*
 * Gives typed access to the sign screen's views, each found once by id when the binding is built,
 * so the screen never searches the tree again. inflate builds the layout and hands its root to
 * bind, which casts it and runs the constructor; the seven day cells each get their own
 * ItemTaskSignBinding, so every day's icon, marks and texts are reached the same way. Whoever
 * holds the binding reads the public final fields directly.
 */
package com.xq.qyad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.gxjjkj.kxkw.R;

/**
 * View binding of activity_sign.xml.
 */
public final class ActivitySignBinding {

    private final RelativeLayout root;

    public final TextView backButton;

    public final TextView ruleButton;

    public final RecyclerView taskRecyclerView;

    /**
     * day1 to day7 are the cells of the seven-day cycle, in order.
     */
    public final ItemTaskSignBinding day1;

    public final ItemTaskSignBinding day2;

    public final ItemTaskSignBinding day3;

    public final ItemTaskSignBinding day4;

    public final ItemTaskSignBinding day5;

    public final ItemTaskSignBinding day6;

    public final ItemTaskSignBinding day7;

    public final TextView signButton;

    public final FrameLayout adContainer;

    public final LinearLayout signLayout;

    public final TextView remainingDaysText;

    public final TextView nextRewardText;

    /**
     * The sign tip and video tip layouts each carry their own ad container, close button and
     * action button.
     */
    public final LinearLayout signTipLayout;

    public final TextView signTipText;

    public final FrameLayout signTipAdContainer;

    public final TextView signTipCloseButton;

    public final TextView signTipConfirmButton;

    public final LinearLayout videoTipLayout;

    public final TextView videoTipCountText;

    public final TextView videoTipCloseButton;

    public final TextView videoTipSignButton;

    public final FrameLayout videoTipAdContainer;

    private ActivitySignBinding(RelativeLayout root) {
        this.root = root;
        // Any id absent from the layout leaves its field null rather than failing here.
        backButton = root.findViewById(R.id.back_button);
        ruleButton = root.findViewById(R.id.rule_button);
        taskRecyclerView = root.findViewById(R.id.task_recycler_view);
        // A missing day id passes null to ItemTaskSignBinding.bind, whose lookups then throw
        // NullPointerException.
        day1 = ItemTaskSignBinding.bind(root.findViewById(R.id.day1));
        day2 = ItemTaskSignBinding.bind(root.findViewById(R.id.day2));
        day3 = ItemTaskSignBinding.bind(root.findViewById(R.id.day3));
        day4 = ItemTaskSignBinding.bind(root.findViewById(R.id.day4));
        day5 = ItemTaskSignBinding.bind(root.findViewById(R.id.day5));
        day6 = ItemTaskSignBinding.bind(root.findViewById(R.id.day6));
        day7 = ItemTaskSignBinding.bind(root.findViewById(R.id.day7));
        signButton = root.findViewById(R.id.sign_button);
        adContainer = root.findViewById(R.id.ad_container);
        signLayout = root.findViewById(R.id.sign_layout);
        remainingDaysText = root.findViewById(R.id.remaining_days_text);
        nextRewardText = root.findViewById(R.id.next_reward_text);
        signTipLayout = root.findViewById(R.id.sign_tip_layout);
        signTipText = root.findViewById(R.id.sign_tip_text);
        signTipAdContainer = root.findViewById(R.id.sign_tip_ad_container);
        signTipCloseButton = root.findViewById(R.id.sign_tip_close_button);
        signTipConfirmButton = root.findViewById(R.id.sign_tip_confirm_button);
        videoTipLayout = root.findViewById(R.id.video_tip_layout);
        videoTipCountText = root.findViewById(R.id.video_tip_count_text);
        videoTipCloseButton = root.findViewById(R.id.video_tip_close_button);
        videoTipSignButton = root.findViewById(R.id.video_tip_sign_button);
        videoTipAdContainer = root.findViewById(R.id.video_tip_ad_container);
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and attachToRoot false, so the root is not attached; the caller adds
     * getRoot() to the window itself.
     */
    public static ActivitySignBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_sign, null, false));
    }

    /**
     * Throws ClassCastException unless root is a RelativeLayout.
     */
    public static ActivitySignBinding bind(View root) {
        return new ActivitySignBinding((RelativeLayout) root);
    }
}
