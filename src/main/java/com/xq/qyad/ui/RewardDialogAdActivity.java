/*
 * Screen that fills the reward layout with its title extra and waits for the close tap.
 */
package com.xq.qyad.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.gxjjkj.kxkw.R;

/**
 * Shows a reward or failure title; closing it returns RESULT_OK.
 */
public class RewardDialogAdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        ((TextView) findViewById(R.id.reward_text)).setText(getIntent().getStringExtra("title"));
        // Only this tap sets RESULT_OK; leaving by the back key finishes with RESULT_CANCELED.
        findViewById(R.id.reward_close).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }
}
