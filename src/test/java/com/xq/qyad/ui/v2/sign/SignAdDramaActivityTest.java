/*
 * Runs the sign flows on SignAdDramaActivity against the stub server: opening, signing through a
 * reward ad, claiming tasks, the video red packet, calendar reminders and the one-time fast-app
 * link. It has no EventBus subscriber. Its checks go through the binding, started intents, toasts,
 * the stub server's counters and UserManager. Helpers pick a task row, run the sign steps up to
 * the ad's grant, and wait for the next started activity before taking it.
 */
package com.xq.qyad.ui.v2.sign;

import static com.xq.qyad.Screens.ads;
import static com.xq.qyad.Screens.await;
import static com.xq.qyad.Screens.calendarEvents;
import static com.xq.qyad.Screens.closeVideo;
import static com.xq.qyad.Screens.idle;
import static com.xq.qyad.Screens.oneCalendar;
import static com.xq.qyad.Screens.open;
import static com.xq.qyad.Screens.settle;
import static com.xq.qyad.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.gxjjkj.kxkw.R;
import com.xq.qyad.bean.fastapp.MFastAppConfig;
import com.xq.qyad.ui.RewardDialogAdActivity;
import com.xq.qyad.ui.dialog.RewardAdFullActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import common.platform.core.util.tool.UserManager;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SignAdDramaActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.instance();
    }

    private static View taskRow(SignAdDramaActivity activity, int position) {
        // Throws a NullPointerException when the row is not laid out, since
        // findViewHolderForAdapterPosition returns null then.
        return activity.binding.rvTask.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The sign button, the overlay's watch button, then the ad's sign; the ad stays open. */
    private static void signIn(SignAdDramaActivity activity) throws Exception {
        activity.binding.btnSign.performClick();
        // The overlay must show after the sign button is pressed and be gone once its watch button
        // starts the ad.
        assertEquals(View.VISIBLE, activity.binding.layoutSignDialog.getVisibility());
        activity.binding.btnSignWatchAd.performClick();
        assertEquals(View.GONE, activity.binding.layoutSignDialog.getVisibility());
        // ivSigned becomes visible with the server's sign answer; the ad dialog is still open.
        await(() -> activity.binding.ivSigned.getVisibility() == View.VISIBLE);
    }

    private static Intent nextStarted(SignAdDramaActivity activity) throws Exception {
        // peek waits without consuming, so the intent is still there for getNextStartedActivity.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensAndDrawsTheServersData() throws Exception {
        SignAdDramaActivity activity = open(SignAdDramaActivity.class);
        // With signDays left unset, the stub server gives one signed day, so only day 1 is
        // checked.
        assertEquals("1天", activity.binding.tvSignDays.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.day1.ivChecked.getVisibility());
        assertEquals(View.INVISIBLE, activity.binding.day2.ivChecked.getVisibility());
        assertEquals("7天", activity.binding.day7.tvDay.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.btnSign.getVisibility());
        assertEquals(View.INVISIBLE, activity.binding.ivSigned.getVisibility());
        // Row 0 is the two-day task at 1 of 2, so its progress bar reads 50.
        assertEquals("[签到2天, 签到2天领200金币, 1/2]", texts(taskRow(activity, 0)).toString());
        assertEquals(50, ((ProgressBar) taskRow(activity, 0).findViewById(R.id.progress)).getProgress());
        // The native ad shows its kind, 信息流, and scene 6.
        assertEquals("[广告 · 信息流 · 6]", texts(activity.binding.nativeAdView).toString());
    }

    @Test
    public void signsInThroughAnAd() throws Exception {
        SignAdDramaActivity activity = open(SignAdDramaActivity.class);
        long coin = UserManager.getInstance().getCoin();
        signIn(activity);
        // The 200-coin reward lands before the ad closes, and the day count moves from 1 to 2.
        assertEquals(coin + 200, UserManager.getInstance().getCoin());
        assertEquals("2天", activity.binding.tvSignDays.getText().toString());
        // The reward screen waits until the ad is closed.
        assertNull(shadowOf(activity).getNextStartedActivity());

        closeVideo();
        Intent reward = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardAdFullActivity.class.getName(), reward.getComponent().getClassName());
        assertEquals("200", reward.getStringExtra("coin"));
    }

    @Test
    public void claimsAReachedTask() throws Exception {
        // Two signed days reach the two-day task in row 0.
        server.signDays = 2;
        SignAdDramaActivity activity = open(SignAdDramaActivity.class);
        taskRow(activity, 0).findViewById(R.id.sign_btn).performClick();
        Intent dialog = nextStarted(activity);
        assertEquals(RewardDialogAdActivity.class.getName(), dialog.getComponent().getClassName());
        // The result dialog carries the amount 200 as its title and scene 6 as an extra.
        assertEquals("200", dialog.getStringExtra("title"));
        assertEquals(6, dialog.getIntExtra("scene", 0));
    }

    @Test
    public void aTaskNotReachedIsRefused() throws Exception {
        SignAdDramaActivity activity = open(SignAdDramaActivity.class);
        // This task is beyond the one signed day, so the server refuses it; settle runs the main
        // thread long enough for that answer to arrive.
        activity.reportTaskReward(3);
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRedPacketShortOfVideosStaysLocked() throws Exception {
        server.signDays = 3;
        // Three signed days reach the red packet in row 1, but one video is too few to open it.
        server.videos = 1;
        SignAdDramaActivity activity = open(SignAdDramaActivity.class);
        taskRow(activity, 1).findViewById(R.id.sign_btn).performClick();
        // Pressing the row shows the red packet overlay instead of a popup.
        assertEquals("[签到3天拆视频红包, 拆, 关闭]", texts(activity.binding.layoutRedPacket).toString());

        activity.binding.btnRedPacketOpen.performClick();
        assertEquals("累计看视频次数不足，请再看视频后尝试拆开！", ShadowToast.getTextOfLatestToast());
        // Opening is refused with a toast, and no reward video starts.
        assertTrue(ads("激励视频").isEmpty());
    }

    @Test
    public void aRedPacketWithEnoughVideosOpensThroughAnAd() throws Exception {
        server.signDays = 3;
        server.videos = 2;
        SignAdDramaActivity activity = open(SignAdDramaActivity.class);
        taskRow(activity, 1).findViewById(R.id.sign_btn).performClick();
        activity.binding.btnRedPacketOpen.performClick();
        // The overlay is gone as soon as the ad starts.
        assertEquals(View.GONE, activity.binding.layoutRedPacket.getVisibility());
        // The server counts the watched video, raising videos from 2 to 3.
        await(() -> server.videos == 3);

        closeVideo();
        Intent dialog = nextStarted(activity);
        // The result dialog shows title 2 and scene 3 for the red packet reward.
        assertEquals("2", dialog.getStringExtra("title"));
        assertEquals(3, dialog.getIntExtra("scene", 0));
    }

    @Test
    public void grantedRemindersAreWrittenOnce() throws Exception {
        // Calendar permissions are granted up front, so the writes need no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        SignAdDramaActivity activity = open(SignAdDramaActivity.class);
        ShadowContentResolver resolver = oneCalendar(activity);
        signIn(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // The same five events as on SignAdActivity, with starts from computeNotifyTime; only
        // title characters 6 to 9 are compared.
        assertEquals("[7 凌晨时段 " + activity.computeNotifyTime(1, 0, 0) + ", 7 连续签到 " + activity.computeNotifyTime(1, 8, 10)
                + ", 7 看资讯/ " + activity.computeNotifyTime(1, 13, 10) + ", 7 又一波高 " + activity.computeNotifyTime(1, 19, 0)
                + ", 7 连续签到 " + activity.computeNotifyTime(15, 7, 30) + "]", calendarEvents(resolver));
        // Asking again leaves the first dialog as the latest one.
        activity.showCalendarRemindDialog();
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theFastAppLinkOpensOnceAfterAnAd() throws Exception {
        // A fast-app item with id 4 must open once, when the first ad closes.
        UserManager.getInstance().setFastAppConfigItem(new Gson().fromJson("{id: 4, link: 'app://fast/4'}",
                MFastAppConfig.MFastAppConfigItem.class));
        SignAdDramaActivity activity = open(SignAdDramaActivity.class);
        signIn(activity);
        closeVideo();
        await(() -> UserManager.getInstance().getFastAppConfigItem() == null);
        assertEquals("app://fast/4", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("[4]", server.fastApps.toString());

        // A further reward ad for scene 6, shown after the item was cleared.
        activity.showRewardAd(6);
        closeVideo();
        // settle lets any late answer arrive before the started intents are drained.
        settle();
        // Every intent still queued must carry no data, so none of them is the fast-app link.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNull(started.getData());
        }
        // No second create has reached the server.
        assertEquals("[4]", server.fastApps.toString());
    }
}
