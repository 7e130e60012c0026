/*
 * Checks the two reward screens on their own, with no stub server. The full-screen reward builds
 * its line from the amounts in the intent and returns RESULT_OK when it closes. The dialog screen
 * shows the title passed to it.
 */
package com.xq.qyad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.gxjjkj.kxkw.R;
import com.xq.qyad.ui.dialog.RewardAdFullActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardScreensTest {

    @Test
    public void theRewardScreensShowTheirTextsAndCloseWithAResult() {
        // coin is empty and txq is 3, so the expected line holds only the 提现券 part and the empty
        // coin amount is left out.
        Intent amounts = new Intent().putExtra("coin", "").putExtra("txq", "3").putExtra("scene", 6);
        RewardAdFullActivity full = Robolectric.buildActivity(RewardAdFullActivity.class, amounts).setup().get();
        assertEquals("提现券 +3", ((TextView) full.findViewById(R.id.reward_text)).getText().toString());
        // The close button must both set RESULT_OK and finish the activity; the next two
        // assertions check each part.
        full.findViewById(R.id.reward_close).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(full).getResultCode());
        assertTrue(full.isFinishing());

        RewardDialogAdActivity dialog = Robolectric.buildActivity(RewardDialogAdActivity.class,
                new Intent().putExtra("title", "签到失败，请稍后再试")).setup().get();
        assertEquals("签到失败，请稍后再试", ((TextView) dialog.findViewById(R.id.reward_text)).getText().toString());
    }
}
