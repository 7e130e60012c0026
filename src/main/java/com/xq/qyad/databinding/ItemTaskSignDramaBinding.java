/*
 * Typed access to a drama day cell's label, reward image and check mark, found once by id;
 * ActivitySignDramaBinding wraps each of its seven day views with bind.
 */
package com.xq.qyad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gxjjkj.kxkw.R;

/**
 * View binding of item_task_sign_drama.xml.
 */
public final class ItemTaskSignDramaBinding {

    private final LinearLayout root;

    public final TextView tvDay;

    public final ImageView ivReward;

    public final TextView ivChecked;

    /**
     * A null root, as from a missing day id, throws NullPointerException at the first lookup.
     */
    private ItemTaskSignDramaBinding(LinearLayout root) {
        this.root = root;
        tvDay = root.findViewById(R.id.tv_day);
        ivReward = root.findViewById(R.id.iv_reward);
        ivChecked = root.findViewById(R.id.iv_checked);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ItemTaskSignDramaBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.item_task_sign_drama, null, false));
    }

    /**
     * Throws ClassCastException unless root is a LinearLayout.
     */
    public static ItemTaskSignDramaBinding bind(View root) {
        return new ItemTaskSignDramaBinding((LinearLayout) root);
    }
}
