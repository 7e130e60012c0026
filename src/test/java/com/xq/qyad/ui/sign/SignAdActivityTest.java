/*
 * Drives SignAdActivity end to end against the stub server, whose fields (signDays, videos,
 * lastSign, loggedIn, fastApps) set up or record each case. setUp registers the test on the
 * default EventBus so it collects every SignStateEvent, and tearDown unregisters it. Most tests
 * open the screen with Screens.open, act through the binding's views or package-private methods,
 * and wait with await for the server's asynchronous answers. They then assert on texts, coins,
 * started intents, toasts, shown ad dialogs and calendar inserts.
 */
package com.xq.qyad.ui.sign;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import common.platform.core.event.SignStateEvent;
import common.platform.core.util.tool.UserManager;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SignAdActivityTest {

    /**
     * Fields set on this server before a screen opens decide what it answers.
     */
    private StubServer server;

    /**
     * Filled by onSignState in posting order, so index 0 holds the state from the first page load.
     */
    private final List<SignStateEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.instance();
        // Registering before any screen opens lets the page load's first SignStateEvent be caught.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Without this, the default bus would keep this test instance and go on feeding its list.
        EventBus.getDefault().unregister(this);
    }

    /**
     * With the default thread mode, the event is added on whichever thread posts it.
     */
    @Subscribe
    public void onSignState(SignStateEvent event) {
        events.add(event);
    }

    private static View taskButton(SignAdActivity activity, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only rows
        // on screen can be used here.
        return activity.binding.taskRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.sign_btn);
    }

    /** 去签到, the popup's confirm, then the reward video's sign; the video stays open. */
    private static void signIn(SignAdActivity activity) throws Exception {
        activity.binding.signButton.performClick();
        activity.findViewById(R.id.popup_confirm).performClick();
        // 已完成 appears after the server's sign answer; the reward video dialog is left showing for
        // the caller to close.
        await(() -> activity.binding.signButton.getText().toString().equals("已完成"));
    }

    @Test
    public void opensAndDrawsTheServersData() throws Exception {
        // With signDays 2 the user is one day short of the three-day task: 3 - 2 gives the 1天 left
        // and the three-day red packet text.
        server.signDays = 2;
        SignAdActivity activity = open(SignAdActivity.class);

        assertEquals(View.VISIBLE, activity.binding.day1.signedMark.getVisibility());
        assertEquals(View.INVISIBLE, activity.binding.day2.signedMark.getVisibility());
        assertEquals("2天", activity.binding.day2.dayText.getText().toString());
        assertEquals("1天", activity.binding.remainingDaysText.getText().toString());
        assertEquals("签到3天拆视频红包", activity.binding.nextRewardText.getText().toString());
        assertEquals("去签到", activity.binding.signButton.getText().toString());
        // The first event, from the page load, reports that the user has not signed.
        assertFalse(events.get(0).isSigned);
        // The banner container shows one text, naming the banner kind and scene 6.
        assertEquals("[广告 · banner · 6]", texts(activity.binding.adContainer).toString());
        // Opening the screen shows exactly one interstitial (插屏) dialog.
        assertEquals(1, ads("插屏").size());

        // The second open of the day shows no interstitial.
        open(SignAdActivity.class);
        // ads scans the dialogs from both opens, so a second interstitial would raise this count
        // to 2.
        assertEquals(1, ads("插屏").size());
    }

    @Test
    public void claimedTasksAreLeftOut() throws Exception {
        server.signDays = 2;
        SignAdActivity activity = open(SignAdActivity.class);
        // Row 0 is a reached task, so its button offers 领取.
        assertEquals("领取", ((TextView) taskButton(activity, 0)).getText().toString());

        taskButton(activity, 0).performClick();
        // Claiming removes the row from the list, so the adapter is down to two items.
        await(() -> activity.binding.taskRecyclerView.getAdapter().getItemCount() == 2);
        // The new first row is the three-day red packet task: its name, its text, target day 3 and
        // the one day still missing (3 - 2).
        assertEquals("[签到3天, 签到3天拆视频红包, 第3天, 差1天]",
                texts(activity.binding.taskRecyclerView.getChildAt(0)).toString());
    }

    @Test
    public void aFailedPageLoadShowsAToast() throws Exception {
        // With loggedIn false, the stub server fails the page load.
        server.loggedIn = false;
        // Built directly rather than with open, because open would wait for a day count that never
        // appears.
        SignAdActivity activity = Robolectric.buildActivity(SignAdActivity.class).setup().get();
        await(() -> "服务器异常，签到页加载失败！".equals(ShadowToast.getTextOfLatestToast()));
        // The sign layout stays invisible when no page data arrives.
        assertEquals(View.INVISIBLE, activity.binding.signLayout.getVisibility());
    }

    @Test
    public void signsInThroughAVideo() throws Exception {
        SignAdActivity activity = open(SignAdActivity.class);
        // The coin total is read after the page loads, so the difference reflects only the sign
        // reward.
        long coin = UserManager.getInstance().getCoin();
        activity.binding.signButton.performClick();
        // The popup describes a video sign and offers a close option; popup_type's parent holds
        // all of its texts.
        assertEquals("[视频签到, 看完视频, 即可签到成功, 关闭]",
                texts((View) activity.findViewById(R.id.popup_type).getParent()).toString());
        activity.findViewById(R.id.popup_confirm).performClick();
        // Confirming takes the popup out of the view tree, so findViewById returns null.
        assertNull(activity.findViewById(R.id.popup_confirm));
        await(() -> activity.binding.signButton.getText().toString().equals("已完成"));
        // The 200-coin reward is added as soon as the server answers, while the video is still
        // open.
        assertEquals(coin + 200, UserManager.getInstance().getCoin());
        assertTrue(events.get(events.size() - 1).isSigned);
        // No reward screen has started yet; it waits for the video to close.
        assertNull(shadowOf(activity).getNextStartedActivity());

        closeVideo();
        Intent reward = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardAdFullActivity.class.getName(), reward.getComponent().getClassName());
        assertEquals("200", reward.getStringExtra("coin"));
        // txq is empty because signing gives no 提现券.
        assertEquals("", reward.getStringExtra("txq"));
    }

    @Test
    public void cancellingThePopupShowsTheInterstitial() throws Exception {
        SignAdActivity activity = open(SignAdActivity.class);
        activity.binding.signButton.performClick();
        // Cancel removes the popup.
        activity.findViewById(R.id.popup_cancel).performClick();
        assertNull(activity.findViewById(R.id.popup_cancel));
        // A second interstitial shows, counted together with the one from opening, and no reward
        // video starts.
        assertEquals(2, ads("插屏").size());
        assertTrue(ads("激励视频").isEmpty());
    }

    @Test
    public void aRefusedSignShowsTheFailureDialog() throws Exception {
        SignAdActivity activity = open(SignAdActivity.class);
        // Setting lastSign to today after the page has loaded makes the stub server refuse the
        // sign.
        server.lastSign = LocalDate.now();
        activity.binding.signButton.performClick();
        activity.findViewById(R.id.popup_confirm).performClick();
        // The failure dialog starts asynchronously, and peek waits for it without taking the
        // intent off the queue.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardDialogAdActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("签到失败，请稍后再试", dialog.getStringExtra("title"));
    }

    @Test
    public void aVideoTaskShortOfVideosOffersAnAwardVideo() throws Exception {
        // signDays 3 reaches the red packet task in row 1.
        server.signDays = 3;
        // videos 1 leaves it one video short, as the tip's 当前还差 1 次视频 shows.
        server.videos = 1;
        SignAdActivity activity = open(SignAdActivity.class);
        long coin = UserManager.getInstance().getCoin();
        long txq = UserManager.getInstance().getTxqNum();
        taskButton(activity, 1).performClick();
        // Instead of a popup, the video tip layout appears with its own banner.
        assertEquals("[当前还差 1 次视频, 关闭, 看视频, 广告 · banner · 6]", texts(activity.binding.videoTipLayout).toString());

        activity.binding.videoTipSignButton.performClick();
        // The tip hides as soon as its watch button starts the award video.
        assertEquals(View.INVISIBLE, activity.binding.videoTipLayout.getVisibility());
        closeVideo();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent reward = shadowOf(activity).getNextStartedActivity();
        // Closing the award video grants 50 coins and one 提现券, both on the reward screen and in
        // UserManager.
        assertEquals("50", reward.getStringExtra("coin"));
        assertEquals("1", reward.getStringExtra("txq"));
        assertEquals(coin + 50, UserManager.getInstance().getCoin());
        assertEquals(txq + 1, UserManager.getInstance().getTxqNum());
    }

    @Test
    public void aVideoTaskWithEnoughVideosIsClaimedThroughAVideo() throws Exception {
        server.signDays = 3;
        server.videos = 2;
        SignAdActivity activity = open(SignAdActivity.class);
        taskButton(activity, 1).performClick();
        // With enough videos, the task opens a 视频红包 popup instead of the tip.
        assertEquals("视频红包", ((TextView) activity.findViewById(R.id.popup_type)).getText().toString());
        activity.findViewById(R.id.popup_confirm).performClick();
        // The 获奖成功 toast arrives while the video is still open.
        await(() -> "获奖成功".equals(ShadowToast.getTextOfLatestToast()));

        closeVideo();
        // After the video closes, the claimed three-day task leaves the list, leaving the two-day
        // and seven-day tasks.
        await(() -> activity.binding.taskRecyclerView.getAdapter().getItemCount() == 2);
        assertEquals("[签到2天, 签到7天]", ((SignAdActivity.TaskAdapter) activity.binding.taskRecyclerView.getAdapter())
                .tasks.stream().map(task -> task.getName()).collect(Collectors.toList()).toString());
    }

    @Test
    public void aSignCloseToTheNextTaskShowsTheSignTip() throws Exception {
        SignAdActivity activity = open(SignAdActivity.class);
        signIn(activity);
        // After signing, the sign tip names the three-day red packet task and carries its own
        // banner.
        assertEquals("[签到3天拆视频红包, 广告 · banner · 6, 关闭, 知道了]", texts(activity.binding.signTipLayout).toString());
        activity.binding.signTipCloseButton.performClick();
        assertEquals(View.INVISIBLE, activity.binding.signTipLayout.getVisibility());

        // The tip is brought back through signTipPending and refreshSignPage, so its confirm
        // button must hide it just as the close button did.
        activity.signTipPending = true;
        activity.refreshSignPage();
        activity.binding.signTipConfirmButton.performClick();
        assertEquals(View.INVISIBLE, activity.binding.signTipLayout.getVisibility());
    }

    @Test
    public void grantedRemindersAreWrittenOnce() throws Exception {
        // Permissions are granted before open, so confirming the reminder dialog writes the events
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        SignAdActivity activity = open(SignAdActivity.class);
        // The fake calendar with id 7 has to exist before signing, because the inserted events
        // take their calendar id from it.
        ShadowContentResolver resolver = oneCalendar(activity);
        signIn(activity);
        // Signing shows the reminder AlertDialog, and its positive button starts the writes.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // Five events go to calendar 7. Their expected starts come from the activity's own
        // getTriggerTimeMillis, so they match whatever day the test runs. Titles are compared only
        // by characters 6 to 9.
        assertEquals("[7 凌晨时段 " + activity.getTriggerTimeMillis(1, 0, 0) + ", 7 连续签到 " + activity.getTriggerTimeMillis(1, 8, 10)
                + ", 7 看资讯/ " + activity.getTriggerTimeMillis(1, 13, 10) + ", 7 又一波高 " + activity.getTriggerTimeMillis(1, 19, 0)
                + ", 7 连续签到 " + activity.getTriggerTimeMillis(15, 7, 30) + "]", calendarEvents(resolver));
        // Five deletes are recorded too, the same count as the events.
        assertEquals(5, resolver.getDeleteStatements().size());

        // Asking again shows no new dialog; the latest one is still the first.
        activity.showCalendarReminderDialog();
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void deniedRemindersShowAToast() throws Exception {
        SignAdActivity activity = open(SignAdActivity.class);
        signIn(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // With no permission granted, confirming asks for the calendar permissions with request
        // code 1024.
        assertEquals(1024, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Robolectric does not answer the request, so the denial is passed to
        // onRequestPermissionsResult by hand.
        activity.onRequestPermissionsResult(1024, shadowOf(activity).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("应用缺少必要的权限！请打开所需要的权限以便正常使用。", ShadowToast.getTextOfLatestToast());
        // A denial writes nothing to the calendar.
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void theFastAppLinkOpensOnceAfterAVideo() throws Exception {
        // A stored fast-app item with id 9 and a link makes the first reward video also open that
        // link.
        UserManager.getInstance().setFastAppConfigItem(new Gson().fromJson("{id: 9, link: 'app://fast/9'}",
                MFastAppConfig.MFastAppConfigItem.class));
        SignAdActivity activity = open(SignAdActivity.class);
        signIn(activity);
        closeVideo();
        // The item is cleared once the link has been handled, which marks the end of that flow.
        await(() -> UserManager.getInstance().getFastAppConfigItem() == null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(((ViewGroup) loading.findViewById(android.R.id.content)).getChildAt(0) instanceof ProgressBar);
        // A loading dialog holding only a ProgressBar was shown and has been dismissed by this
        // point.
        assertFalse(loading.isShowing());
        // Each getNextStartedActivity takes one intent off the queue, so the link starts before
        // the reward screen.
        assertEquals("app://fast/9", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(RewardAdFullActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The stub server has recorded one fast-app create, for id 9.
        assertEquals("[9]", server.fastApps.toString());

        // A second reward sign after the item was cleared must start only the reward screen.
        activity.triggerRewardSign();
        closeVideo();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(RewardAdFullActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The queue is empty, so the link did not open a second time.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
