/*
 * Drives the seven-day sign-in page: loadSignData fetches sign data, refreshSignPage draws the day
 * tiles and task list from it, and each reward video runs in a flow chosen by rewardScene and
 * pendingVideoReward. The sign button uses scene 6, a claimable video task uses scene 21, and the
 * video-count tip uses scene 43. For scenes 6 and 21, onDataLoaded sends the first request with
 * the ad token and onRewardFlowResume finishes the flow. Scene 43 does its work only in
 * onRewardFlowResume. Sign and reward replies reload the page on success, and calendar reminders
 * are scheduled once the calendar permissions are granted.
 */
package com.xq.qyad.ui.sign;

import android.Manifest;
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
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gxjjkj.kxkw.R;
import com.xq.qyad.bean.BaseBean;
import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.CAdAwardCreate;
import com.xq.qyad.bean.dt.CSignRPBean;
import com.xq.qyad.bean.dt.CTaskSceneBean;
import com.xq.qyad.bean.fastapp.CFastAppCreate;
import com.xq.qyad.bean.fastapp.MFastAppConfig;
import com.xq.qyad.bean.sign.CSignSuccess;
import com.xq.qyad.bean.sign.MSignData;
import com.xq.qyad.databinding.ActivitySignBinding;
import com.xq.qyad.databinding.ItemTaskSignBinding;
import com.xq.qyad.ui.BaseActivity;
import com.xq.qyad.ui.BaseAdActivity;
import com.xq.qyad.ui.RewardDialogAdActivity;
import com.xq.qyad.ui.dialog.RewardAdFullActivity;

import common.platform.core.ad.AdRewardEvent;
import common.platform.core.ad.BannerAdLoader;
import common.platform.core.event.SignStateEvent;
import common.platform.core.net.ApiService;
import common.platform.core.net.HttpClient;
import common.platform.core.util.CalendarReminderUtil;
import common.platform.core.util.tool.AdSettings;
import common.platform.core.util.tool.LogUtil;
import common.platform.core.util.tool.SpUtil;
import common.platform.core.util.tool.UserManager;
import common.platform.core.view.popup.RewardPopupView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * showRewardVideo, showInterstitialAd, setInterstitialEnabled and getRequestBody are inherited.
 * The reward flow reports back to this class through the overridden onDataLoaded and
 * onRewardFlowResume.
 */
public class SignAdActivity extends BaseAdActivity {

    /**
     * Created in onCreate and used by every view update in this class.
     */
    public ActivitySignBinding binding;

    public BannerAdLoader bannerAd;

    /**
     * Holds the last sign data from the server. It is null until the first successful
     * loadSignData, so requestSignSuccess and refreshSignPage need a completed load before they
     * run.
     */
    public MSignData signData;




    /**
     * refreshSignPage reads this by the same position as the server's info list, so it must hold
     * as many entries as the tiles drawn, which is up to seven.
     */
    public ArrayList<ItemTaskSignBinding> dayViews = new ArrayList<>();

    /**
     * Reward type from the last sign-in reply, set by SignSuccessCallback. Type 1 puts signAmount
     * in the coin extra of the scene 6 reward screen, and type 3 puts it in the txq extra.
     */
    public int signType;

    /**
     * Amount string from the last sign-in reply. It is left unchanged when the reply type is
     * neither 1 nor 3.
     */
    public String signAmount;


    /**
     * Set together with pendingTaskId in handleTaskAction and cleared in showVideoSignDialog. It
     * picks between the red-packet path and the video-sign path after a video.
     */
    public boolean pendingVideoReward = false;
    /**
     * Task id that requestSignReward claims when the red-packet video finishes.
     * showVideoSignDialog resets it to 0.
     */
    public int pendingTaskId;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        // The binding's root becomes the content view. showRewardPopup later takes the first child
        // of android.R.id.content, which is this root, and casts it to RelativeLayout.
        binding = ActivitySignBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setFinishOnTouchOutside(false);

        e.m.a.j.g_2.f(this);

        binding.backButton.setOnClickListener(this::onCloseClick);

        binding.ruleButton.setOnClickListener(v ->
                LogUtil.debug("SignActivity", "SHOW 规则"));

        // Task rows stack vertically, and ItemSpacingDecoration spaces them.
        binding.taskRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.taskRecyclerView.addItemDecoration(new ItemSpacingDecoration());

        // The order of these adds fixes the mapping from index to day: index 0 is day one and
        // index 6 is day seven.
        dayViews.add(binding.day1);
        dayViews.add(binding.day2);
        dayViews.add(binding.day3);
        dayViews.add(binding.day4);
        dayViews.add(binding.day5);
        dayViews.add(binding.day6);
        dayViews.add(binding.day7);


        // Only starts the request. The tiles and the task list appear once the reply reaches
        // refreshSignPage.
        loadSignData();

        // 立即签到
        binding.signButton.setOnClickListener(this::showVideoSignDialog);

        // banner广告
        loadBannerAd();

        // Any earlier animation is cleared before the scale animation from the resource starts.
        // onDestroy clears it again.
        binding.signButton.clearAnimation();
        // 加载缩放动画资源
        Animation scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.qy_anim_sign_btn_scale);
        // 将动画应用到View
        binding.signButton.startAnimation(scaleAnimation);
    }

    /**
     * Adds 10 below each task row. The value is in raw pixels and is not scaled by screen density.
     */
    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 10);
        }
    }

    /**
     * Stops the button animation and frees the banner, tip and video ad loaders this page created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.signButton.clearAnimation();

        // 释放广告资源
        releaseAdLoaders();
    }


    /**
     * SignSuccessCallback sets this, and updateSignAdBanner consumes it once. As a result the sign
     * tip is considered at most once per successful sign-in.
     */
    public boolean signTipPending = false;

    /**
     * Ad event from the latest onDataLoaded. Its token is read again for the scene 43 award
     * request.
     */
    public AdRewardEvent rewardEvent;

    /**
     * Scene of the current reward video. showRewardPopup and triggerRewardSign set it, and
     * onDataLoaded and onRewardFlowResume read it to choose a branch. It keeps its last value
     * until one of those setters runs again.
     */
    public int rewardScene;

    @Override
    public void onRewardFlowResume() {
        super.onRewardFlowResume();

        // Relies on onDataLoaded having stored rewardEvent before this runs.
        if (rewardScene == 43) {

            // Example: after triggerRewardSign, rewardScene is 43. The award request goes out with
            // the stored token, and AwardCreateCallback opens the reward screen.
            requestAwardCreate(String.valueOf(rewardEvent.getToken()), rewardScene);
        } else {

            // Red-packet path: claim the task stored in pendingTaskId, then clear the flag so the
            // next video goes down the video-sign path.
            if (pendingVideoReward) {
                requestSignReward(pendingTaskId); // 视频红包领取
                pendingVideoReward = false;
            } else {

                // At most one of coin and txq carries signAmount, and the other stays empty. For
                // example, signType 1 with signAmount 200 gives coin 200 and an empty txq. Any
                // other type leaves both empty.
                String coin = "";
                String txq = "";
                if (signType == 1)
                    coin = signAmount;
                else if (signType == 3)
                    txq = signAmount;

                // 走视频签到逻辑
                Intent intent = new Intent();
                intent.setClass(this, RewardAdFullActivity.class);
                intent.putExtra("coin", coin);
                intent.putExtra("txq", txq);
                // Passes scene 6, the same value the sign button's popup uses.
                intent.putExtra("scene", 6);
                startActivityForResult(intent, 10086);
            }
        }
    }


    @Override
    public void onDataLoaded(AdRewardEvent eventBean) {
        super.onDataLoaded(eventBean);
        // Stored so that onRewardFlowResume can read the token again for scene 43.
        rewardEvent = eventBean;

        String gtoken = String.valueOf(rewardEvent.getToken());

        // Scene 43 sends nothing here; its request waits for onRewardFlowResume.
        if (rewardScene != 43) {
            // pendingVideoReward is false on the scene 6 path, where showVideoSignDialog reset it,
            // and true on the scene 21 path. So the sign-in is reported for the first path and the
            // task scene for the second.
            if (!pendingVideoReward) {
                requestSignSuccess(gtoken); // 视频签到首个视频：先发signsuccess
            } else {
                // 视频红包，后续视频
                requestTaskScene(gtoken);
            }
        }
    }

    /**
     * Each loader is released and then set to null, so a second call finds nothing to release.
     */
    public final void releaseAdLoaders() {
        if (bannerAd != null) {
            bannerAd.release();
            bannerAd = null;
        }
        if (tipAd != null) {
            tipAd.release();
            tipAd = null;
        }
        if (videoAd != null) {
            videoAd.release();
            videoAd = null;
        }
    }

    /**
     * Builds the service proxy on every call through HttpClient.create.
     */
    private ApiService getApi() {
        return HttpClient.getInstance().create(ApiService.class);
    }

    /**
     * 加载banner广告
     */
    public final void loadBannerAd() {

        // isSignedToday returns false only on its first call of a calendar day. So the
        // interstitial shows only the first time the page opens each day, whatever the server's
        // sign state.
        if (!isSignedToday()) {
            setInterstitialEnabled(true);
            showInterstitialAd(6);
        }

        // Kept in bannerAd so that releaseAdLoaders can free it on destroy.
        bannerAd = new BannerAdLoader();
        bannerAd.load(this, binding.adContainer, 6);
    }

    /**
     * Fetches sign data using an empty BaseBean as the request body.
     */
    public void loadSignData() {

        ApiService api = getApi();

        HttpClient.getInstance().request(api.getSignData(getRequestBody(new BaseBean<>())), new BaseActivity.ApiCallback<BaseResultBean<MSignData>>() {
            @Override
            public void onResult(BaseResultBean<MSignData> baseResultBean) {

                if (baseResultBean.doesSuccess()) {

                    // Replaces signData as a whole before redrawing. A failed reply keeps the old
                    // data and shows a toast.
                    signData = baseResultBean.getData();

                    refreshSignPage();

                } else {
                    Toast.makeText(SignAdActivity.this, "服务器异常，签到页加载失败！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Opens RewardDialogAdActivity with a title and a scene. SignSuccessCallback uses it with
     * scene 6 to report a failed sign-in.
     */
    public void showRewardDialog(String title, int scene) {
        Intent intent = new Intent();
        intent.setClass(this, RewardDialogAdActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("scene", scene);
        intent.putExtra("onlyShow", false);
        startActivityForResult(intent, 10086);
    }

    /**
     * Shows a full-screen reward popup with three texts. Confirming starts the reward video for
     * the scene; cancelling shows an interstitial for the same scene and starts no reward flow.
     */
    public final void showRewardPopup(String type, String title, String btnText, int scene) {
        // The scene is recorded before anything else, because onDataLoaded and onRewardFlowResume
        // branch on it after the video.
        rewardScene = scene;

        RewardPopupView popup = new RewardPopupView(this);

        // 获取屏幕尺寸并设置布局参数
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // The popup is sized to the full screen in pixels so that it covers the page.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        popup.setLayoutParams(params);

        // 设置点击事件监听器
        popup.setOnActionListener(new RewardPopupView.OnActionListener() {
            @Override
            public void onConfirm() {
                // The popup removes itself from the same first child of the content view it was
                // added to below, and only then does the video or interstitial start.
                ViewGroup rootView = findViewById(android.R.id.content);
                RelativeLayout rootLayout = (RelativeLayout) rootView.getChildAt(0);
                rootLayout.removeView(popup);

                showRewardVideo(scene);
            }

            @Override
            public void onCancel() {
                ViewGroup rootView = findViewById(android.R.id.content);
                RelativeLayout rootLayout = (RelativeLayout) rootView.getChildAt(0);
                rootLayout.removeView(popup);

                showInterstitialAd(scene);
            }
        }, scene);

        popup.setTexts(type, title, btnText);

        ViewGroup rootView = findViewById(android.R.id.content);
        // Precondition: the root of activity_sign must be a RelativeLayout for this cast to work.
        RelativeLayout rootLayout = (RelativeLayout) rootView.getChildAt(0);
        rootLayout.addView(popup);
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void showVideoSignDialog(View view) {
        // Clears any pending red-packet task, so that onDataLoaded and onRewardFlowResume take the
        // video sign-in branch for this video.
        pendingVideoReward = false;
        pendingTaskId = 0;
        showRewardPopup("视频签到", "看完视频", "即可签到成功", 6);
    }

    /**
     * Both close buttons of the sign tip only hide it. The tip's banner loader stays in memory
     * until releaseAdLoaders runs.
     */
    private void hideSignTipLeft(View view) {
        binding.signTipLayout.setVisibility(View.INVISIBLE);
    }

    public BannerAdLoader tipAd;

    private void hideSignTipRight(View view) {
        binding.signTipLayout.setVisibility(View.INVISIBLE);
    }

    public BannerAdLoader videoAd;

    /**
     * Shows the tip that asks for more videos. It has its own banner, a close button, and a sign
     * button that starts the scene 43 video.
     */
    public final void showVideoCountTip(int remainVideos) {
        // A count of 2 or less is shown in the text. A count of 3 or more hides the text but still
        // shows the tip.
        if (remainVideos <= 2) {
            binding.videoTipCountText.setText("当前还差 " + remainVideos + " 次视频");
            binding.videoTipCountText.setVisibility(View.VISIBLE);
        } else {
            binding.videoTipCountText.setVisibility(View.INVISIBLE);
        }

        binding.videoTipLayout.setVisibility(View.VISIBLE);

        binding.videoTipCloseButton.setOnClickListener(this::hideVideoTip);
        binding.videoTipSignButton.setOnClickListener(this::hideTipAndSign);

        // 广告
        if (videoAd != null) {
            // The earlier video tip banner is released before a new loader replaces it, so
            // repeated calls keep only one loader.
            videoAd.release();
        }
        videoAd = new BannerAdLoader();
        videoAd.load(this, binding.videoTipAdContainer, 6);

    }

    private void hideVideoTip(View view) {
        // 隐藏视频提示
        binding.videoTipLayout.setVisibility(View.INVISIBLE);
    }

    private void hideTipAndSign(View view) {
        // 隐藏视频提示
        binding.videoTipLayout.setVisibility(View.INVISIBLE);

        // The tip's sign button starts the scene 43 award video.
        triggerRewardSign();
    }

    /**
     * 签到第一个视频
     */
    public void requestSignSuccess(String gtoken) {
        ApiService api = getApi();

        // sevenSignDays is used as the index of today's tile. With two consecutive days signed,
        // info.get(2), the third day's entry, supplies the id. sevenSignDays must be below the
        // size of the info list, and signData must already be loaded.
        int sevenSignDays = signData.getSign().getUser().getSevenSignDays();
        MSignData.Info info = signData.getSign().getInfo().get(sevenSignDays);
        CSignSuccess signSuccess = new CSignSuccess(gtoken, info.getId());

        HttpClient.getInstance().request(api.signSuccess(getRequestBody(signSuccess)), new SignSuccessCallback(this));
    }

    /**
     * 签到视频业务
     */
    public final void requestTaskScene(String gtoken) {

        ApiService api = getApi();
        // Reports task scene 21, the same scene as the red-packet popup, with the ad token. No
        // loading indicator is shown.
        CTaskSceneBean taskSceneBean = new CTaskSceneBean(21, gtoken);
        HttpClient.getInstance().request(api.reportTaskScene(getRequestBody(taskSceneBean)), new TaskSceneCallback(this, false));
    }

    /**
     * Sends the award request for the scene passed in, which is 43 when called from
     * onRewardFlowResume. AwardCreateCallback credits the result and opens the reward screen.
     */
    public final void requestAwardCreate(String gtoken, int scene) {

        ApiService api = getApi();
        CAdAwardCreate bean = new CAdAwardCreate(gtoken, scene);
        HttpClient.getInstance().request(api.createAdAward(getRequestBody(
                bean)), new AwardCreateCallback(this));
    }

    /**
     * 签到红包领取
     */
    public final void requestSignReward(int taskId) {
        ApiService api = getApi();

        // 通知服务端签到+奖励
        CSignRPBean successBean = new CSignRPBean(taskId);
        // Sends only the task id. SignRewardCallback reloads the page on success.
        HttpClient.getInstance().request(api.receiveSignRedPacket(getRequestBody(successBean)), new SignRewardCallback(this));
    }

    /**
     * These static nested callbacks hold the activity explicitly and pass it as the enclosing
     * instance that ApiCallback needs.
     */
    private static class TaskSceneCallback extends BaseActivity.ApiCallback<BaseResultBean> {

        private final SignAdActivity activity;

        TaskSceneCallback(SignAdActivity activity, boolean isShowLoading) {
            activity.super(isShowLoading);
            this.activity = activity;
        }

        @Override
        public void onResult(BaseResultBean baseResultBean) {

            if (baseResultBean.doesSuccess()) {
                LogUtil.debug("SignActivity", "onStepVideoBack 成功");
                // On success it shows a toast and reloads the sign data. A failed reply and an
                // error are only logged, the error after the base handling.
                Toast.makeText(activity, "获奖成功", Toast.LENGTH_SHORT).show();

                activity.loadSignData();

            } else {

                LogUtil.debug("SignActivity", "onStepVideoBack 失败");
            }
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);

            LogUtil.debug("SignActivity", "sendVideoLooked 失败");
        }
    }

    /**
     * Callback for the red-packet claim. On success it reloads the page, so the task list is
     * redrawn from the server's new task states.
     */
    private static class SignRewardCallback extends BaseActivity.ApiCallback<BaseResultBean<MSignData>> {

        private final SignAdActivity activity;

        SignRewardCallback(SignAdActivity activity) {
            activity.super();
            this.activity = activity;
        }

        @Override
        public void onResult(BaseResultBean<MSignData> baseResultBean) {
            if (baseResultBean.doesSuccess()) {
                LogUtil.debug("SignActivity", "onSignSuccess 成功");

                activity.loadSignData();

            } else {
                LogUtil.debug("SignActivity", "onSignSuccess 失败");
            }
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            LogUtil.debug("SignActivity", "onSignSuccess 失败");
        }
    }

    /**
     * The adapter's button fires for every state; only a task in state 1 goes on to
     * handleTaskAction.
     */
    private void handleTaskItem(int id, MSignData.TaskListItem taskItem) {

        // 只有可领取的任务才能被点击领取

        if (taskItem.getState() == 1) {
            handleTaskAction(id, taskItem);
        }
    }

    public final void triggerRewardSign() {

        // Set before the video starts, so onDataLoaded sends nothing and onRewardFlowResume sends
        // the award request.
        rewardScene = 43;
        showRewardVideo(43);
    }

    /**
     * Binds task rows. refreshSignPage builds a new adapter over signData's task list on each
     * refresh.
     */
    public static class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ViewHolder> {

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;

            public TextView contentView;

            public TextView signButton;

            public TextView countView;

            public ProgressBar progressBar;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.sign_title);
                contentView = itemView.findViewById(R.id.sign_content);
                signButton = itemView.findViewById(R.id.sign_btn);
                countView = itemView.findViewById(R.id.sign_count);
                progressBar = itemView.findViewById(R.id.progress);
            }
        }

        public TaskClickListener taskClickListener;
        public List<MSignData.TaskListItem> tasks;
        public Context context;

        public TaskAdapter(List<MSignData.TaskListItem> tasks, Context context, TaskClickListener claimClickListener) {
            this.tasks = tasks;
            this.context = context;
            this.taskClickListener = claimClickListener;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            MSignData.TaskListItem taskItem = tasks.get(position);
            // vtimes is capped at num, so progress never goes past 100. For example, vtimes 4 and
            // num 7 give 100*4/7 = 57 by integer division. Relies on num being nonzero.
            int vtimes = taskItem.getVtimes();
            if (taskItem.getVtimes() > taskItem.getNum()) {
                vtimes = taskItem.getNum();
            }
            holder.progressBar.setProgress(100 * vtimes / taskItem.getNum());
            if (taskItem.getState() == 0) {
                // Uses the uncapped vtimes: num 7 and vtimes 4 show 3 days left.
                holder.signButton.setText("差" + (taskItem.getNum() - taskItem.getVtimes()) + "天");
                holder.signButton.setBackgroundResource(R.drawable.dw_home_btn_undo);
            } else if (taskItem.getState() == 1) {
                holder.signButton.setText("领取");
                holder.signButton.setBackgroundResource(R.drawable.dw_home_btn_do);
            } else if (taskItem.getState() == 2) {
                // refreshSignPage removes state 2 tasks before it builds the adapter, so rows
                // coming from there never reach this branch.
                holder.signButton.setText("已领取");
                holder.signButton.setBackgroundResource(R.drawable.dw_home_btn_undo);
            }
            // Passes the id and the item whatever the state; handleTaskItem does the filtering.
            holder.signButton.setOnClickListener(v -> {
                if (taskClickListener != null) {
                    taskClickListener.onTaskClick(taskItem.getId(), taskItem);
                }
            });

            holder.titleView.setText(taskItem.getName());
            holder.contentView.setText(taskItem.getDesc());

            holder.countView.setText("第" + taskItem.getNum() + "天");
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return tasks == null ? 0 : tasks.size();
        }


    }

    /**
     * Shows the sign tip after a sign-in, when at most one day is left before the next task
     * reward.
     */
    public final void updateSignAdBanner(int remainingDays, String remainingTips) {
        // The flag is consumed first, so a tip skipped below will not appear on a later refresh
        // either.
        if (!signTipPending) return;
        signTipPending = false;

        // The tip shows only for 0 or 1 day left. Example: 1 day to the next task shows that
        // task's desc. A value of 0, which means no unfinished task, shows the tip with an empty
        // title.
        if (remainingDays > 1) {
            return;
        }

        binding.signTipLayout.setVisibility(View.VISIBLE);

        binding.signTipText.setText(remainingTips);


        // Kept in tipAd so that releaseAdLoaders frees it on destroy.
        tipAd = new BannerAdLoader();
        tipAd.load(this, binding.signTipAdContainer, 6);

        binding.signTipCloseButton.setOnClickListener(this::hideSignTipLeft);
        binding.signTipConfirmButton.setOnClickListener(this::hideSignTipRight);
    }

    public final void handleTaskAction(int id, MSignData.TaskListItem taskItem) {

        // When is_view_video is 1 and total_video_num is below video_num, the tip shows the
        // difference; for example, 5 and 3 give 2. Otherwise the red-packet video starts with this
        // task pending.
        int videoNum = taskItem.getVideo_num();
        int totalVideoNum = taskItem.getTotal_video_num();
        boolean needsVideos = taskItem.getIs_view_video() == 1;
        if (needsVideos) {
            if (totalVideoNum < videoNum) {
                showVideoCountTip(videoNum - totalVideoNum);
            } else {
                pendingVideoReward = true;
                pendingTaskId = id;
                showRewardPopup("视频红包", "看完视频", "即可直接到账", 21);
            }
            // Video tasks never claim directly. Only tasks without the video requirement reach
            // requestSignReward below, and they claim without a video.
            return;
        }

        requestSignReward(id);
    }


    @Override
    public void openFastAppLink() {

        // Returns without doing anything when no fast-app item is stored or when its link is
        // empty.
        MFastAppConfig.MFastAppConfigItem item = UserManager.getInstance().getFastAppConfigItem();
        if (item == null) {
            return;
        }

        String fastAppLink = item.getLink();
        if (TextUtils.isEmpty(fastAppLink)) {
            return;
        }

        openUrlAndReport(fastAppLink);
    }

    public interface TaskClickListener {
        void onTaskClick(int taskId, MSignData.TaskListItem taskItem);
    }

    public final void openUrlAndReport(String fastAppLink) {
        // The open is reported only after startActivity returns. If no activity handles the link,
        // the exception is swallowed and nothing is reported.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fastAppLink));
            startActivity(intent);
            sendFastAppOpenReport();
        } catch (ActivityNotFoundException e) {
        }
    }

    public final void sendFastAppOpenReport() {
        LogUtil.debug("SignActivity", "sendFastAppOpenSuccess  = ");
        // Reads the config item again, so it must still be set. FastAppOpenCallback clears it on
        // success, which makes the next openFastAppLink return early.
        int id = UserManager.getInstance().getFastAppConfigItem().getId();
        ApiService api = getApi();
        HttpClient.getInstance().request(api.reportFastAppOpen(getRequestBody(new CFastAppCreate(id))), new FastAppOpenCallback(this, true));
    }

    /**
     * 判断用户今天是否已经签到
     *
     * @return true 表示已签到，false 表示未签到
     */
    public final boolean isSignedToday() {
        // The year and day of year are compared. The first call on a new day stores that day and
        // returns false, and later calls on the same day return true. Because of this, calling the
        // method changes state.
        SpUtil sp = new SpUtil(this);

        // 获取保存的签到日期
        int savedSignDay = sp.getInt("qy_sign_day_status", 0);

        // 获取当前日期
        Calendar calendar = Calendar.getInstance();
        // Day of year is at most 366, so year*1000 plus the day is unique for each calendar day;
        // day 45 of year Y gives Y*1000+45.
        int currentDay = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);

        // 如果保存的日期不是今天，表示未签到或需要更新签到日期
        if (savedSignDay != currentDay) {
            // 更新为当前日期
            sp.putInt("qy_sign_day_status", currentDay);
            return false; // 未签到
        }

        // 如果保存的日期就是今天，表示已签到
        return true;
    }

    /**
     * Redraws the whole page from signData in this order: the next-task hint, the day tiles, the
     * sign button and the task list.
     */
    public final void refreshSignPage() {

        // isSignToday equal to 1 means the server has recorded today's sign-in. The same test
        // decides the sign button state further down.
        boolean isSigned = signData.getSign().getUser().getIsSignToday() == 1;

        k.a.a.c_2.c().k(new SignStateEvent(isSigned));

        // totalSignDays is capped at 7 to match dayViews. An info list shorter than 7 leaves the
        // remaining tiles as they were.
        int totalSignDays = 7;

        List<MSignData.Info> infoList = signData.getSign().getInfo();
        if (infoList.size() > 7) {
            totalSignDays = 7;
        } else {
            totalSignDays = infoList.size();
        }

        // 用户总的签到次数
        int totalCheckedInDays = signData.getSign().getUser().getIsSignDays();

        // 用户连续签到天数
        int continuousSignDays = signData.getSign().getUser().getSevenSignDays();

        int remainingTaskDays = 0;
        String remainingTaskTitle = "";

        // Takes the first task in list order whose num exceeds the total days signed. Example:
        // nums 3, 7 and 15 with 5 days signed give 2 days and the second task's desc. If no task
        // qualifies, the values stay 0 and empty. This runs over the full list, before claimed
        // tasks are removed below.
        for (int i = 0; i < signData.getTask_list().size(); i++) {
            MSignData.TaskListItem taskItem = signData.getTask_list().get(i);
            int taskRequiredDays = taskItem.getNum();
            if (totalCheckedInDays < taskRequiredDays) {
                remainingTaskDays = taskRequiredDays - totalCheckedInDays;
                remainingTaskTitle = taskItem.getDesc();
                break;
            }
        }

        // 显示剩余签到天数
        binding.remainingDaysText.setText(remainingTaskDays + "天");
        binding.nextRewardText.setText(remainingTaskTitle);

        updateSignAdBanner(remainingTaskDays, remainingTaskTitle);

        // 设置连续签到的背景
        for (int day = 0; day < totalSignDays; day++) {

            MSignData.Info infoItem = infoList.get(day);

            // Tiles below continuousSignDays are drawn as signed and the rest as upcoming. For
            // example, 3 consecutive days mark tiles 0 to 2 as signed.
            if (day < continuousSignDays) {
                // 已经签到的天数

                if (infoItem.getType() == 3) {
                    dayViews.get(day).iconView.setBackgroundResource(R.mipmap.icon_txj_do);
                } else {

                    if (infoItem.getIs_ecpm() == 1) {
                        dayViews.get(day).iconView.setBackgroundResource(R.mipmap.ic_task_coin_sign);
                    } else {
                        dayViews.get(day).iconView.setBackgroundResource(R.mipmap.ic_tx_icon_do);
                    }
                }

                // Signed tiles hide the today mark, the day label and the badge, and show the
                // signed mark.
                dayViews.get(day).todayMark.setVisibility(View.INVISIBLE);

                dayViews.get(day).signedMark.setVisibility(View.VISIBLE);

                dayViews.get(day).dayText.setVisibility(View.INVISIBLE);
                dayViews.get(day).badgeText.setVisibility(View.INVISIBLE);

                dayViews.get(day).amountText.setTextColor(getResources().getColor(R.color.color_sign_do));
            } else {
                // 未来的天数
                if (infoItem.getType() == 3) {
                    dayViews.get(day).iconView.setBackgroundResource(R.mipmap.icon_txj);
                } else {
                    if (infoItem.getIs_ecpm() == 1) {
                        dayViews.get(day).iconView.setBackgroundResource(R.mipmap.ic_task_coin_un);
                    } else {
                        dayViews.get(day).iconView.setBackgroundResource(R.mipmap.ic_tx_icon_un);
                    }
                }

                dayViews.get(day).todayMark.setVisibility(View.INVISIBLE);

                dayViews.get(day).signedMark.setVisibility(View.INVISIBLE);

                dayViews.get(day).dayText.setVisibility(View.VISIBLE);

                // The label is the index plus one, so tile 0 reads 1天.
                dayViews.get(day).dayText.setText((day + 1) + "天");

                dayViews.get(day).amountText.setTextColor(getResources().getColor(R.color.color_sign_undo));
                // A badge is shown only when right_icon is not empty.
                if (TextUtils.isEmpty(infoItem.getRight_icon())) {
                    dayViews.get(day).badgeText.setVisibility(View.INVISIBLE);
                } else {
                    dayViews.get(day).badgeText.setText(infoItem.getRight_icon());
                    // The seventh tile, index 6, gets its own badge background.
                    if (day == 6) {
                        dayViews.get(day).badgeText.setBackgroundResource(R.mipmap.ic_sign_bg_more);
                    } else {
                        dayViews.get(day).badgeText.setBackgroundResource(R.mipmap.ic_sign_bg_normal);
                    }

                    dayViews.get(day).badgeText.setVisibility(View.VISIBLE);
                }
            }

            // The amount text is hidden for type 3 days and ecpm days. Other days show
            // act_min_amount, whether signed or upcoming.
            if (infoItem.getType() == 3 || infoItem.getIs_ecpm() == 1) {
                dayViews.get(day).amountText.setVisibility(View.GONE);
            } else {
                dayViews.get(day).amountText.setText(infoItem.getAct_min_amount());
                dayViews.get(day).amountText.setVisibility(View.VISIBLE);
            }
        }

        // The sign layout becomes visible only after a successful load.
        binding.signLayout.setVisibility(View.VISIBLE);
        // The button stays clickable only while today's sign-in is missing.
        if (signData.getSign().getUser().getIsSignToday() == 1) {

            // 已完成
            binding.signButton.setText("已完成");
            binding.signButton.setBackgroundResource(R.drawable.dw_home_btn_undo);
            // 不可点击
            binding.signButton.setClickable(false);
        } else {
            // 未完成
            binding.signButton.setText("去签到");
            binding.signButton.setBackgroundResource(R.drawable.dw_home_btn_do);
            // 可点击
            binding.signButton.setClickable(true);
        }

        // Claimed tasks (state 2) are removed from signData's list in place. The loop walks
        // backwards so that a removal does not shift indices it has yet to visit.
        for (int i = signData.getTask_list().size() - 1; i >= 0; i--) {
            if (signData.getTask_list().get(i).getState() == 2) {
                signData.getTask_list().remove(i);
            }
        }
        // 创建适配器并设置到 RecyclerView
        TaskAdapter adapter = new TaskAdapter(signData.getTask_list(), this, this::handleTaskItem);
        binding.taskRecyclerView.setAdapter(adapter);

    }

    // -----------------------------------------------------------定时-----------------------------------------------------------

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, or any denied permission, falls through to the toast.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            onPermissonBack();
        } else {
            //如果没有获取相应的权限则跳出提示
            Toast.makeText(this, "应用缺少必要的权限！请打开所需要的权限以便正常使用。",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 通过对应权限成功
     */
    public final void onPermissonBack() {

        scheduleSignReminders();
    }

    /**
     * In the shown code this is reached only from showCalendarReminderDialog, which already
     * requires Android N.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public final void checkAndRequestPermission() {
        // Collects only the calendar permissions not yet granted. When none are missing, reminders
        // are scheduled at once.
        List<String> lackedPermission = new ArrayList<>();
        if (!(checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_CALENDAR);
        }
        if (!(checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_CALENDAR);
        }
        // 权限都已经有了，不用再申请
        if (lackedPermission.size() == 0) {
            onPermissonBack();
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否成功申请
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // Uses request code 1024, which onRequestPermissionsResult checks for.
            requestPermissions(requestPermissions, 1024);
        }
    }

    public final boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty array counts as all granted.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    public final boolean isNotificationEnabled() {
        // Returns the stored reminder flag that scheduleSignReminders sets.
        return AdSettings.isCalendarReminderSet();
    }

    public final void showCalendarReminderDialog() {
        // Skipped once reminders have been scheduled, and below Android N, where
        // scheduleSignReminders would do nothing.
        if (isNotificationEnabled()) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }

        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setMessage("强烈建议打开日历提醒，不错过每一天签到，连续签到一年，秒到1000元现金！");
        normalDialog.setPositiveButton("开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choosing to open leads to the permission check, which schedules the reminders
                // once both calendar permissions are held.
                checkAndRequestPermission();
            }
        });
        normalDialog.setNeutralButton("取消", null);
        normalDialog.show();
    }

    /**
     * 设置一组签到提醒
     */
    public final void scheduleSignReminders() {

        // Below Android N nothing is scheduled and the reminder flag stays unset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The times are tomorrow at 00:00, 08:10, 13:10 and 19:00, plus 15 days ahead at
            // 07:30, all in local time.
            Long midnightReminderTime = getTriggerTimeMillis(1, 0, 0);
            Long morningReminderTime = getTriggerTimeMillis(1, 8, 10);
            Long afternoonReminderTime = getTriggerTimeMillis(1, 13, 10); // 下午1点10分 (13:10)
            Long eveningReminderTime = getTriggerTimeMillis(1, 19, 0);  // 晚上7点 (19:00)
            Long fifteenDaysReminderTime = getTriggerTimeMillis(15, 7, 30);

            // Each title is passed to deleteCalendarEvent before the matching addCalendarEvent,
            // with the same string used for both calls.
            CalendarReminderUtil.deleteCalendarEvent(this, "【开心酷蛙】凌晨时段奖励较高，打开APP领取奖励~");
            CalendarReminderUtil.deleteCalendarEvent(this, "【开心酷蛙】连续签到领现金红包，打开APP去签到！！");
            CalendarReminderUtil.deleteCalendarEvent(this, "【开心酷蛙】看资讯/刷视频赚零钱，今天你提现了么~");
            CalendarReminderUtil.deleteCalendarEvent(this, "【开心酷蛙】又一波高奖励时段，打开APP领取奖励！！");
            CalendarReminderUtil.deleteCalendarEvent(this, "【开心酷蛙】连续签到一年，领1000元，别忘了签到哦！");


            CalendarReminderUtil.addCalendarEvent(this, "【开心酷蛙】凌晨时段奖励较高，打开APP领取奖励~", "【开心酷蛙】凌晨时段奖励较高，打开APP领取奖励~", midnightReminderTime, 14, 15);
            CalendarReminderUtil.addCalendarEvent(this, "【开心酷蛙】连续签到领现金红包，打开APP去签到！！", "【开心酷蛙】连续签到领现金红包，打开APP去签到！！", morningReminderTime, 14, 20);
            CalendarReminderUtil.addCalendarEvent(this, "【开心酷蛙】看资讯/刷视频赚零钱，今天你提现了么~", "【开心酷蛙】看资讯/刷视频赚零钱，今天你提现了么~", afternoonReminderTime, 14, 20);
            CalendarReminderUtil.addCalendarEvent(this, "【开心酷蛙】又一波高奖励时段，打开APP领取奖励！！", "【开心酷蛙】又一波高奖励时段，打开APP领取奖励！！", eveningReminderTime, 14, 15);
            CalendarReminderUtil.addCalendarEvent(this, "【开心酷蛙】连续签到一年，领1000元，别忘了签到哦！", "【开心酷蛙】连续签到一年，领1000元，别忘了签到哦！", fifteenDaysReminderTime, 300, 10);

            // Marks the reminders as set, so showCalendarReminderDialog stops offering them.
            AdSettings.setCalendarReminderSet(true);
        }
    }

    /**
     * 获取提醒时间
     */
    public final Long getTriggerTimeMillis(int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls into the next year when needed, and the time fields are set
        // afterwards. Example: day 1, hour 8 and minute 10, called at 15:00, give tomorrow at
        // 08:10:00.000.
        calendar.add(Calendar.DAY_OF_YEAR, day); // 从当前日期加 day

        // 设置时间
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        // Seconds and milliseconds are set to zero so the time is exact to the minute.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.MILLISECOND, 0);

        // 获取时间戳
        return calendar.getTimeInMillis();
    }

}
