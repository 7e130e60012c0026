package com.xq.qyad.ui.sign;

import static com.xq.qyad.Screens.ads;
import static com.xq.qyad.Screens.await;
import static com.xq.qyad.Screens.closeVideo;
import static com.xq.qyad.Screens.open;
import static com.xq.qyad.Screens.settle;
import static com.xq.qyad.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.CalendarContract;
import android.view.View;

import com.google.gson.Gson;
import com.gxjjkj.kxkw.R;
import com.xq.qyad.bean.fastapp.MFastAppConfig;
import com.xq.qyad.ui.RewardDialogAdActivity;
import com.xq.qyad.ui.dialog.RewardAdFullActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import common.platform.core.event.SignStateEvent;
import common.platform.core.util.tool.UserManager;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SignAdActivityTest {

    private StubServer server;

    private final List<SignStateEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.instance();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onSignState(SignStateEvent event) {
        events.add(event);
    }

    private static View taskButton(SignAdActivity activity, int position) {
        return activity.binding.taskRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.sign_btn);
    }

    /** 去签到, the popup's confirm, then the reward video's sign; the video stays open. */
    private static void signIn(SignAdActivity activity) throws Exception {
        activity.binding.signButton.performClick();
        activity.findViewById(R.id.popup_confirm).performClick();
        await(() -> activity.binding.signButton.getText().toString().equals("已完成"));
    }

    @Test
    public void opensAndDrawsTheServersData() throws Exception {
        server.signDays = 2;
        SignAdActivity activity = open(SignAdActivity.class);

        assertEquals(View.VISIBLE, activity.binding.day1.signedMark.getVisibility());
        assertEquals(View.INVISIBLE, activity.binding.day2.signedMark.getVisibility());
        assertEquals("2天", activity.binding.day2.dayText.getText().toString());
        assertEquals("1天", activity.binding.remainingDaysText.getText().toString());
        assertEquals("签到3天拆视频红包", activity.binding.nextRewardText.getText().toString());
        assertEquals("去签到", activity.binding.signButton.getText().toString());
        assertFalse(events.get(0).isSigned);
        assertEquals("[广告 · banner · 6]", texts(activity.binding.adContainer).toString());
        assertEquals(1, ads("插屏").size());

        // The second open of the day shows no interstitial.
        open(SignAdActivity.class);
        assertEquals(1, ads("插屏").size());
    }

    @Test
    public void claimedTasksAreLeftOut() throws Exception {
        server.signDays = 2;
        SignAdActivity activity = open(SignAdActivity.class);
        assertEquals("领取", ((android.widget.TextView) taskButton(activity, 0)).getText().toString());

        taskButton(activity, 0).performClick();
        await(() -> activity.binding.taskRecyclerView.getAdapter().getItemCount() == 2);
        assertEquals("[签到3天, 签到3天拆视频红包, 第3天, 差1天]",
                texts(activity.binding.taskRecyclerView.getChildAt(0)).toString());
    }

    @Test
    public void aFailedPageLoadShowsAToast() throws Exception {
        server.loggedIn = false;
        SignAdActivity activity = Robolectric.buildActivity(SignAdActivity.class).setup().get();
        await(() -> "服务器异常，签到页加载失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, activity.binding.signLayout.getVisibility());
    }
}
