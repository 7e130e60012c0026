/*
 * Runs a seven-day sign-in screen with a list of red-packet tasks, driven by the MSignData reply
 * that loadSignData fetches and updateSignView renders. Signing in and opening a video task both
 * go through a rewarded ad. The awaitingVideoReward and pendingTaskId fields, set before the ad,
 * decide whether onRewardVerify reports a sign-in or a task scene, and whether onRewardAdClosed
 * opens the task's red packet or the reward screen. The latest reward amount and type are kept in
 * rewardText and rewardType for that screen. After a successful sign-in, a dialog can lead through
 * calendar permissions to writing five dated reminders, and a fast-app link from UserManager is
 * opened and reported on request.
 */
package com.xq.qyad.ui.v2.sign;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gxjjkj.kxkw.R;
import com.xq.qyad.bean.BaseBean;
import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.dt.CSignRPBean;
import com.xq.qyad.bean.dt.CTaskSceneBean;
import com.xq.qyad.bean.fastapp.CFastAppCreate;
import com.xq.qyad.bean.fastapp.MFastAppConfig;
import com.xq.qyad.bean.sign.CSignSuccess;
import com.xq.qyad.bean.sign.MSignData;
import com.xq.qyad.bean.sign.MSignSuccess;
import com.xq.qyad.databinding.ActivitySignDramaBinding;
import com.xq.qyad.databinding.ItemTaskSignDramaBinding;
import com.xq.qyad.ui.BaseAdActivity;
import com.xq.qyad.ui.RewardDialogAdActivity;
import com.xq.qyad.ui.dialog.RewardAdFullActivity;

import e.m.a.j.g_2;
import lib.app.common.ad.AdRewardEvent;
import lib.app.common.event.SignStateEvent;
import lib.app.common.net.ApiService;
import lib.app.common.net.HttpClient;
import lib.app.common.util.CalendarReminderUtil;
import lib.app.common.util.tools.AdSettings;
import lib.app.common.util.tools.LogUtil;
import lib.app.common.util.tools.ToastUtil;
import lib.app.common.util.tools.UserManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import k.a.a.c_2;

/**
 * Extends BaseAdActivity: it calls that class's showRewardAd, loadAd and initNativeAdView, and
 * overrides its onRewardVerify, onRewardAdClosed and onFastAppJump hooks to report results to the
 * server.
 */
public class SignAdDramaActivity extends BaseAdActivity {

    /**
     * Set in onCreate before any listener or request callback that reads it.
     */
    public ActivitySignDramaBinding binding;

    /**
     * Null until the first loadSignData reply arrives, so updateSignView and reportSignSuccess
     * must not run before then. updateSignView removes state-2 tasks from its task list in place.
     */
    public MSignData signData;

    /**
     * The seven day cells in day order, so index i shows day i+1; updateSignView reads at most the
     * first seven.
     */
    public ArrayList<ItemTaskSignDramaBinding> dayViews = new ArrayList<>();

    /**
     * The amount text and type from the latest sign-in or red-packet reply, written by
     * SignSuccessCallback and reportTaskReward and read when the reward ad closes. Type 1 goes to
     * the coin extra and type 3 to the txq extra.
     */
    public String rewardText;
    public int rewardType;

    /**
     * True while a video task's red packet is armed. It routes onRewardVerify to the task report
     * and onRewardAdClosed to opening the packet. The sign button clears it, and so does
     * onRewardAdClosed after use.
     */
    public boolean awaitingVideoReward = false;
    /**
     * Holds the id of the task whose red packet is armed. It is sent to openSignRedPacket when the
     * ad closes.
     */
    public int pendingTaskId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_drama);
        binding = ActivitySignDramaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        g_2.f(this);

        initClickListeners();

        binding.rvTask.setLayoutManager(new LinearLayoutManager(this));
        binding.rvTask.addItemDecoration(new SpaceItemDecoration());

        // Filled before loadSignData so the cells exist by the time its reply reaches
        // updateSignView.
        dayViews.add(binding.day1);
        dayViews.add(binding.day2);
        dayViews.add(binding.day3);
        dayViews.add(binding.day4);
        dayViews.add(binding.day5);
        dayViews.add(binding.day6);
        dayViews.add(binding.day7);

        loadSignData();

        // Resetting both fields before the sign overlay opens makes the next reward verify count
        // as a sign-in rather than a task, even if a red packet was armed earlier.
        binding.btnSign.setOnClickListener(v -> {
            awaitingVideoReward = false;
            pendingTaskId = 0;
            setOverlayVisible(true);
        });

        binding.btnSignWatchAd.setOnClickListener(v -> {
            // The ad's verify and close callbacks then reach onRewardVerify and onRewardAdClosed
            // with the flags the sign button reset.
            showRewardAd(6);
            setOverlayVisible(false);
        });

        binding.ivSignDialogClose.setOnClickListener(v -> setOverlayVisible(false));

        initAdView();
    }

    /**
     * Binds the native ad container and its self-render child, then loads with the same 6 that the
     * sign-in reward ad uses.
     */
    public final void initAdView() {
        initNativeAdView(binding.nativeAdView, binding.nativeAdView.findViewById(R.id.self_render_view));
        loadAd(6);
    }

    public final void initClickListeners() {
        binding.ivBack.setOnClickListener(v -> finish());
        binding.tvRule.setOnClickListener(v -> LogUtil.debug("SignAdDramaActivity", "SHOW 规则"));
    }

    /**
     * Each call makes a new request; the reply replaces signData whole and redraws the screen. It
     * is called on create, after a sign-in success and after a red packet opens.
     */
    public void loadSignData() {
        ApiService apiService = HttpClient.getInstance().create(ApiService.class);
        HttpClient.getInstance().request(apiService.getSignData(this.getRequestBody(new BaseBean<>())),
                new ApiObserver<BaseResultBean<MSignData>>() {
                    @Override
                    public void onResult(BaseResultBean<MSignData> t) {
                        signData = t.getData();
                        updateSignView();
                    }
                });
    }

    /**
     * Reads only signData, so it must run after a sign reply has been stored.
     */
    public final void updateSignView() {
        boolean isSignedToday = signData.getSign().getUser().getIsSignToday() == 1;
        // A SignStateEvent with today's flag is handed to c_2.c().k on every redraw, whether or
        // not the state changed.
        c_2.c().k(new SignStateEvent(isSignedToday));
        // Caps the cells at seven and at the number of info entries. With five entries, only day1
        // to day5 are filled, and day6 and day7 keep their layout defaults.
        int dayCount = 7;
        if (signData.getSign().getInfo().size() < dayCount) {
            dayCount = signData.getSign().getInfo().size();
        }
        int signDays = signData.getSign().getUser().getIsSignDays();
        int cycleSignDays = signData.getSign().getUser().getSevenSignDays();

        binding.tvSignDays.setText(signDays + "天");
        for (int i = 0; i < dayCount; i++) {
            MSignData.Info info = signData.getSign().getInfo().get(i);
            // 第几天
            dayViews.get(i).tvDay.setText((i + 1) + "天");
            // 金币 / 现金
            if (info.getType() == 3) {
                dayViews.get(i).ivReward.setBackgroundResource(R.mipmap.ic_drama_sign_gold);
            } else {
                dayViews.get(i).ivReward.setBackgroundResource(R.mipmap.ic_drama_sign_rp);
            }
            // 已签到
            if (i < cycleSignDays) {
                // cycleSignDays counts the days already signed in the current cycle; with 3, cells
                // 0 to 2 show the check mark.
                dayViews.get(i).ivChecked.setVisibility(View.VISIBLE);
            } else {
                dayViews.get(i).ivChecked.setVisibility(View.INVISIBLE);
            }
        }

        // 显示控件
        binding.layoutSign.setVisibility(View.VISIBLE);

        // Once the user has signed today, the button is hidden and unclickable and the signed
        // badge shows instead.
        if (signData.getSign().getUser().getIsSignToday() == 1) {
            binding.btnSign.setBackgroundResource(R.mipmap.ic_drama_sign_do);
            binding.btnSign.setClickable(false);
            binding.btnSign.setVisibility(View.INVISIBLE);
            binding.ivSigned.setVisibility(View.VISIBLE);
        } else {
            binding.btnSign.setBackgroundResource(R.mipmap.ic_drama_sign_todo);
            binding.btnSign.setClickable(true);
            binding.btnSign.setVisibility(View.VISIBLE);
            binding.ivSigned.setVisibility(View.INVISIBLE);
        }

        // Walks backwards so that removing a state-2 task doesn't shift the next unchecked item
        // onto the removed index. The list inside signData itself is changed, and the adapter
        // below receives that same list.
        for (int i = signData.getTask_list().size() - 1; i >= 0; i--) {
            if (signData.getTask_list().get(i).getState() == 2) {
                signData.getTask_list().remove(i);
            }
        }

        // A new adapter is set on every redraw, so each reload rebinds all rows.
        TaskAdapter adapter = new TaskAdapter(signData.getTask_list(),
                this, this::onTaskItemClick);
        binding.rvTask.setAdapter(adapter);
    }

    public final void setOverlayVisible(boolean visible) {
        binding.layoutSignDialog.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Rows pass every click here, but only state 1 proceeds, so taps on state-0 rows do nothing.
     */
    private void onTaskItemClick(int taskId, MSignData.TaskListItem task) {
        if (task.getState() == 1) {
            handleTaskItem(taskId, task);
        }
    }

    /**
     * Video tasks open the red-packet popup first; other tasks claim the reward at once through
     * reportTaskReward.
     */
    public final void handleTaskItem(int taskId, MSignData.TaskListItem task) {
        if (task.getIs_view_video() == 1) {
            bindVideoTask(taskId, task);
        } else {
            reportTaskReward(taskId);
        }
    }

    public final void bindVideoTask(int taskId, MSignData.TaskListItem task) {
        // 视频状态
        if (task.getTotal_video_num() < task.getVideo_num()) {
            // Not enough videos have been watched yet, so the locked image shows and
            // awaitingVideoReward and pendingTaskId stay unchanged.
            binding.ivRedPacket.setBackgroundResource(R.mipmap.ic_sign_drama_rp_unok);
            binding.btnRedPacketOpen.setClickable(false);
        } else {
            binding.ivRedPacket.setBackgroundResource(R.mipmap.ic_sign_drama_rp_ok);
            binding.btnRedPacketOpen.setClickable(true);
            // Arms the packet: the next reward verify reports scene 21, and the next ad close
            // opens this task's red packet.
            awaitingVideoReward = true;
            pendingTaskId = taskId;
        }
        binding.tvRedPacketDesc.setText(task.getDesc());
        binding.layoutRedPacket.setVisibility(View.VISIBLE);

        // Listeners are replaced on every call, so they act on the last task bound.
        binding.ivRedPacketClose.setOnClickListener(v -> onCloseTipClick(v));

        binding.btnRedPacketOpen.setOnClickListener(v -> {
            // Checked again here because setOnClickListener makes the button clickable again
            // despite the setClickable(false) above. Example: a total of 2 against 3 needed shows
            // the toast, while a total of 3 plays the ad.
            if (task.getTotal_video_num() < task.getVideo_num()) {
                ToastUtil.showTip("累计看视频次数不足，请再看视频后尝试拆开！");
            } else {
                // Hides the popup before the ad; the packet is opened later in onRewardAdClosed
                // through pendingTaskId.
                binding.layoutRedPacket.setVisibility(View.GONE);
                showRewardAd(21);
            }
        });
    }

    private void onCloseTipClick(View v) {
        binding.layoutRedPacket.setVisibility(View.GONE);
    }

    /**
     * Runs once the ad reward is confirmed. The base handler runs first, then the ad id goes to
     * whichever report awaitingVideoReward selects.
     */
    @Override
    public void onRewardVerify(AdRewardEvent event) {
        super.onRewardVerify(event);

        String adId = String.valueOf(event.getAdId());
        // 签到
        if (!awaitingVideoReward) {
            reportSignSuccess(adId);
        } else {
            reportTaskSuccess(adId);
        }
    }

    /**
     * Reports the sign-in for the next unsigned day together with the ad id; SignSuccessCallback
     * handles the reply.
     */
    public void reportSignSuccess(String adId) {
        ApiService apiService = HttpClient.getInstance().create(ApiService.class);
        // The count of days signed this cycle is the index of the next day: with 2 signed,
        // info[2], the third day, is sent. The count must be below the size of info.
        int index = signData.getSign().getUser().getSevenSignDays();
        int id = signData.getSign().getInfo().get(index).getId();
        HttpClient.getInstance().request(apiService.sendSignSuccess(this.getRequestBody(new CSignSuccess(adId, id))),
                new SignSuccessCallback(this));
    }

    public final void reportTaskSuccess(String adId) {
        ApiService apiService = HttpClient.getInstance().create(ApiService.class);
        // Scene 21 matches the ad shown for video tasks. No loading indicator is shown and the
        // reply is not used; the packet itself is opened by reportTaskReward when the ad closes.
        HttpClient.getInstance().request(apiService.reportTaskScene(this.getRequestBody(new CTaskSceneBean(21, adId))),
                new ApiObserver<BaseResultBean>(false) {
                    @Override
                    public void onResult(BaseResultBean t) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Takes a task id, not a position. On success the amount and type are kept for the ad-closed
     * screen. Type 3 opens the dialog with scene 3; anything else uses 6.
     */
    public final void reportTaskReward(int taskId) {
        ApiService apiService = HttpClient.getInstance().create(ApiService.class);
        HttpClient.getInstance().request(apiService.openSignRedPacket(this.getRequestBody(new CSignRPBean(taskId))),
                new ApiObserver<BaseResultBean<MSignSuccess>>() {
                    @Override
                    public void onResult(BaseResultBean<MSignSuccess> t) {
                        if (t.doesSuccess()) {
                            rewardText = String.valueOf(t.getData().getAmount());
                            rewardType = t.getData().getType();
                            // Reloads so the task list and day cells pick up the claim; the dialog
                            // opens without waiting for that reply.
                            loadSignData();
                            showRewardDialog(rewardText, rewardType == 3 ? 3 : 6);
                        }
                    }
                });
    }

    /**
     * Opens RewardDialogAdActivity with the text as its title and the given scene, using the same
     * request code 10086 as the full reward screen.
     */
    public void showRewardDialog(String rewardText, int type) {
        Intent intent = new Intent();
        intent.setClass(this, RewardDialogAdActivity.class);
        intent.putExtra("title", rewardText);
        intent.putExtra("scene", type);
        intent.putExtra("onlyShow", false);
        startActivityForResult(intent, 10086);
    }

    /**
     * Chooses between opening the armed red packet and showing the sign-in reward screen.
     */
    @Override
    public void onRewardAdClosed() {
        super.onRewardAdClosed();

        if (awaitingVideoReward) {
            reportTaskReward(pendingTaskId);
            // Cleared right after the request is sent, so a later ad close without arming falls
            // through to the reward screen branch.
            awaitingVideoReward = false;
        } else {
            // rewardText goes to coin for type 1 and to txq for type 3. Any other type, including
            // the initial 0, leaves both extras empty.
            String strCoin = "";
            String strTXQ = "";
            if (rewardType == 1) {
                strCoin = rewardText;
            } else if (rewardType == 3) {
                strTXQ = rewardText;
            }
            Intent intent = new Intent();
            intent.setClass(this, RewardAdFullActivity.class);
            intent.putExtra("coin", strCoin);
            intent.putExtra("txq", strTXQ);
            intent.putExtra("scene", 6);
            startActivityForResult(intent, 10086);
        }
    }

    /**
     * Opens the fast-app link stored in UserManager; a null config or an empty link does nothing.
     */
    @Override
    public void onFastAppJump() {
        MFastAppConfig.MFastAppConfigItem config = UserManager.getInstance().getFastAppConfig();
        if (config == null) {
            return;
        }
        if (TextUtils.isEmpty(config.getLink())) {
            return;
        }
        openLink(config.getLink());
    }

    public final void openLink(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            // Reached only when startActivity didn't throw, so a link that no app can open is
            // neither opened nor reported.
            reportFastAppOpen();
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public final void reportFastAppOpen() {
        LogUtil.debug("SignAdDramaActivity", "sendFastAppOpenSuccess  = ");
        // Reads the config again, so it must still be set at this point; FastAppCreateCallback
        // clears it once the server confirms.
        int appId = UserManager.getInstance().getFastAppConfig().getId();
        ApiService apiService = HttpClient.getInstance().create(ApiService.class);
        HttpClient.getInstance().request(apiService.fastAppCreate(getRequestBody(new CFastAppCreate(appId))),
                new FastAppCreateCallback(this, true));
    }

    /**
     * Needs API 23 for checkSelfPermission and requestPermissions. It requests only the calendar
     * permissions still missing, using code 1024, which onRequestPermissionsResult checks.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public final void checkAndRequestPermission() {

        List<String> lackedPermission = new ArrayList<>();
        if (!(checkSelfPermission(android.Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(android.Manifest.permission.READ_CALENDAR);
        }

        if (!(checkSelfPermission(android.Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(android.Manifest.permission.WRITE_CALENDAR);
        }

        // 权限都已经有了，直接回调
        if (lackedPermission.size() == 0) {
            onPermissonBack();
        } else {
            // 请求所缺少的权限，结果在onRequestPermissionsResult中处理
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * Any single denial makes the result false; for example, granted followed by denied gives
     * false.
     */
    public final boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            // An empty results array returns true.
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only code 1024 with every result granted writes the reminders; any other code or a denial
     * falls through to the toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            onPermissonBack();
        } else {
            // 未授权时提示
            Toast.makeText(this, "应用缺少必要的权限！请打开所需要的权限以便正常使用。",
                    Toast.LENGTH_LONG).show();
        }
    }

    public final void onPermissonBack() {
        // 设置权限OK
        // 提醒
        showDailyReminders();
    }

    /**
     * Adds a 10-pixel gap under every task row; the left, top and right offsets stay 0.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 10);
        }
    }

    /**
     * Returns epoch milliseconds for a day offset and a time of day in the default time zone.
     * Example: (1, 8, 10) gives tomorrow at 08:10:00.000. The day is added first, so month and
     * year roll over correctly.
     */
    public final Long computeNotifyTime(int dayCount, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, dayCount);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Replaces the five reminder events, then sets the AdSettings flag that stops
     * showCalendarRemindDialog from appearing again. Below API 24, nothing is written and the flag
     * stays unset.
     */
    public final void showDailyReminders() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }

        // 先删除旧的日历提醒，再重新添加
        CalendarReminderUtil.deleteEvent(this, "【开心酷蛙】凌晨时段奖励较高，打开APP领取奖励~");
        CalendarReminderUtil.deleteEvent(this, "【开心酷蛙】连续签到领现金红包，打开APP去签到！！");
        CalendarReminderUtil.deleteEvent(this, "【开心酷蛙】看资讯/刷视频赚零钱，今天你提现了么~");
        CalendarReminderUtil.deleteEvent(this, "【开心酷蛙】又一波高奖励时段，打开APP领取奖励！！");
        CalendarReminderUtil.deleteEvent(this, "【开心酷蛙】连续签到一年，领1000元，别忘了签到哦！");

        // Start times: four reminders tomorrow at 00:00, 08:10, 13:10 and 19:00, and one 15 days
        // ahead at 07:30. Each title here equals one of the titles deleted above, so changing one
        // string means changing both.
        CalendarReminderUtil.addEvent(this, "【开心酷蛙】凌晨时段奖励较高，打开APP领取奖励~", "【开心酷蛙】凌晨时段奖励较高，打开APP领取奖励~", computeNotifyTime(1, 0, 0), 14, 15);
        CalendarReminderUtil.addEvent(this, "【开心酷蛙】连续签到领现金红包，打开APP去签到！！", "【开心酷蛙】连续签到领现金红包，打开APP去签到！！", computeNotifyTime(1, 8, 10), 14, 20);
        CalendarReminderUtil.addEvent(this, "【开心酷蛙】看资讯/刷视频赚零钱，今天你提现了么~", "【开心酷蛙】看资讯/刷视频赚零钱，今天你提现了么~", computeNotifyTime(1, 13, 10), 14, 20);
        CalendarReminderUtil.addEvent(this, "【开心酷蛙】又一波高奖励时段，打开APP领取奖励！！", "【开心酷蛙】又一波高奖励时段，打开APP领取奖励！！", computeNotifyTime(1, 19, 0), 14, 15);
        CalendarReminderUtil.addEvent(this, "【开心酷蛙】连续签到一年，领1000元，别忘了签到哦！", "【开心酷蛙】连续签到一年，领1000元，别忘了签到哦！", computeNotifyTime(15, 7, 30), 300, 10);

        AdSettings.setCalendarRemindSet(true);
    }

    /**
     * True once showDailyReminders has run to the end and set the AdSettings flag.
     */
    public final boolean hasShownCalendarReminder() {
        return AdSettings.isCalendarRemindSet();
    }

    /**
     * Shown after a successful sign-in until the reminders have been written. It is skipped below
     * API 24, where showDailyReminders would write nothing.
     */
    public final void showCalendarRemindDialog() {

        if (hasShownCalendarReminder()) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("强烈建议打开日历提醒，不错过每一天签到，连续签到一年，秒到1000元现金！");
        // Agreeing goes through the permission check, which leads to showDailyReminders only when
        // both calendar permissions are held.
        builder.setPositiveButton("开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkAndRequestPermission();
            }
        });
        // A null listener just dismisses the dialog and leaves the flag unset, so the dialog asks
        // again after the next sign-in.
        builder.setNeutralButton("取消", null);
        builder.show();
    }

    /**
     * Receives the task's id, not its adapter position.
     */
    public interface OnTaskItemClickListener {
        void onItemClick(int taskId, MSignData.TaskListItem task);
    }

    /**
     * Shows each remaining task with its progress and button image, and forwards clicks to the
     * listener with the task's own id.
     */
    public static class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ViewHolder> {

        /**
         * The same list object that signData holds, so the removals made in updateSignView are
         * what this adapter shows.
         */
        public List<MSignData.TaskListItem> items;
        public Context context;
        public OnTaskItemClickListener listener;

        public TaskAdapter(List<MSignData.TaskListItem> items,
                           Context context, OnTaskItemClickListener listener) {
            this.items = items;
            this.context = context;
            this.listener = listener;
        }

        @Override
        @NonNull
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int itemType) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sign_drama, viewGroup, false);
            return new ViewHolder(v);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int i) {

            MSignData.TaskListItem taskItem = items.get(i);
            // Progress is capped at num: vtimes 7 against num 5 shows 5/5.
            int progress = taskItem.getVtimes() > taskItem.getNum() ? taskItem.getNum() : taskItem.getVtimes();
            // An integer percent, rounded down: vtimes 2 against num 3 gives 66. num must be
            // positive, because 0 makes the division throw.
            int rate = (progress * 100) / taskItem.getNum();
            holder.getProgressView().setProgress(rate);
            // States 0 and 2 share the closed image; state-2 rows are already removed in
            // updateSignView before reaching here.
            if (taskItem.getState() == 0) {
                holder.getButtonView().setBackgroundResource(R.mipmap.ic_drama_sign_notopen);
            } else if (taskItem.getState() == 1) {
                holder.getButtonView().setBackgroundResource(R.mipmap.ic_drama_sign_open);
            } else if (taskItem.getState() == 2) {
                holder.getButtonView().setBackgroundResource(R.mipmap.ic_drama_sign_notopen);
            }

            // Forwards clicks in every state; filtering by state happens in the activity's
            // listener.
            holder.getButtonView().setOnClickListener(v -> {
                if (listener != null) {
                    // Passes the task id, not the position.
                    listener.onItemClick(taskItem.getId(), taskItem);
                }
            });
            holder.getTitleView().setText(taskItem.getName());
            holder.getContentView().setText(taskItem.getDesc());
            holder.getCountView().setText(progress + "/" + taskItem.getNum());
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows.
            return (null != items ? items.size() : 0);
        }

        /**
         * Looks up the five row views once at creation so that rebinding reuses them.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView contentView;
            public ImageView buttonView;
            public TextView countView;
            public ProgressBar progressView;

            public TextView getTitleView() {
                return titleView;
            }

            public TextView getContentView() {
                return contentView;
            }

            public ImageView getButtonView() {
                return buttonView;
            }

            public TextView getCountView() {
                return countView;
            }

            public ProgressBar getProgressView() {
                return progressView;
            }


            /**
             * All five ids come from item_sign_drama, the layout inflated in onCreateViewHolder.
             */
            public ViewHolder(@NonNull View v) {
                super(v);
                titleView = v.findViewById(R.id.sign_title);
                contentView = v.findViewById(R.id.sign_content);
                buttonView = v.findViewById(R.id.sign_btn);
                countView = v.findViewById(R.id.sign_count);
                progressView = v.findViewById(R.id.progress);
            }
        }
    }
}
