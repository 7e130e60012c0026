/*
 * Screen that builds a one- or two-line reward text from its coin and txq extras and ends on the
 * close tap.
 */
package com.xq.qyad.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.gxjjkj.kxkw.R;
import com.xq.qyad.ui.BaseActivity;

/**
 * Shows the coins and withdrawal coupons just won, each only when its extra is not empty; closing
 * it returns RESULT_OK.
 */
public class RewardAdFullActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        String coin = getIntent().getStringExtra("coin");
        String txq = getIntent().getStringExtra("txq");
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(coin)) {
            text.append("金币 +").append(coin);
        }
        if (!TextUtils.isEmpty(txq)) {
            // The newline goes in only after a coin line: coin 50 and txq 2 show two lines, txq
            // alone shows one, and both empty leave the text blank.
            text.append(text.length() > 0 ? "\n" : "").append("提现券 +").append(txq);
        }
        ((TextView) findViewById(R.id.reward_text)).setText(text);
        // The back key instead gives RESULT_CANCELED.
        findViewById(R.id.reward_close).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }
}
