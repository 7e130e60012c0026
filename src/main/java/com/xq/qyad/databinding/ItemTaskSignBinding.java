/*
 * Typed access to one day cell's views, looked up by id once; the sign screen binding wraps each
 * of its seven day views with bind.
 */
package com.xq.qyad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gxjjkj.kxkw.R;

/**
 * View binding of item_task_sign.xml.
 */
public final class ItemTaskSignBinding {

    private final LinearLayout root;

    public final View iconView;

    public final TextView todayMark;

    public final TextView signedMark;

    public final TextView dayText;

    public final TextView badgeText;

    public final TextView amountText;

    /**
     * Ids absent from the cell layout leave their fields null; a null root throws
     * NullPointerException here.
     */
    private ItemTaskSignBinding(LinearLayout root) {
        this.root = root;
        iconView = root.findViewById(R.id.icon_view);
        todayMark = root.findViewById(R.id.today_mark);
        signedMark = root.findViewById(R.id.signed_mark);
        dayText = root.findViewById(R.id.day_text);
        badgeText = root.findViewById(R.id.badge_text);
        amountText = root.findViewById(R.id.amount_text);
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates detached, with no parent, so the caller must add getRoot() to a view tree.
     */
    public static ItemTaskSignBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.item_task_sign, null, false));
    }

    /**
     * Throws ClassCastException unless root is a LinearLayout.
     */
    public static ItemTaskSignBinding bind(View root) {
        return new ItemTaskSignBinding((LinearLayout) root);
    }
}
