/*
 * Plays the product's videos one at a time in a Vitamio VideoView hosted by FurnitureInfoActivity.
 * initDataView builds the URL list and sets up the controller, but nothing plays until the play
 * button is tapped; the previous and next buttons wrap around the list. Player callbacks drive the
 * overlays: onPrepared starts playback, onInfo shows buffering progress and onCompletion replays
 * the same video. onPause and onResume save and restore the position and paused state through
 * videoPosition and isPause. TimerUtil holds a one-shot timeout that each click schedules and
 * onPrepared cancels.
 */
package com.garritia.rosewood.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritia.rosewood.R;
import com.garritia.rosewood.api.account.FileUrlBuilder;
import com.garritia.rosewood.bean.ProductInfo.FileVo;
import com.garritia.rosewood.ui.activity.FurnitureInfoActivity;
import com.garritia.rosewood.util.MessageUtil;
import com.garritia.rosewood.util.TimerUtil;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnCompletionListener;
import io.vov.vitamio.MediaPlayer.OnInfoListener;
import io.vov.vitamio.MediaPlayer.OnPreparedListener;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 产品视频展示Fragment
 */
public class VideoFragment extends BaseFragment implements OnClickListener, OnTouchListener, OnCompletionListener,
        OnInfoListener, OnPreparedListener {
    /**
     * Package-private, like rl_black_bg, ll_buffer_loading, rl_play and rl_play_control, so that
     * other classes in this package can reach them.
     */
    VideoView vv_produce_video;
    private FrameLayout fl_video;
    RelativeLayout rl_black_bg;
    private LinearLayout ll_loading;
    LinearLayout ll_buffer_loading;
    private TextView tv_buffer_speed;
    private TextView tv_buffer_percentage;
    RelativeLayout rl_play;
    private ImageView iv_play;
    RelativeLayout rl_play_control;
    private RelativeLayout rl_previous_video;
    private RelativeLayout rl_next_video;
    private TextView tv_video_position;

    /**
     * 需要播放的视频地址列表
     */
    private List<String> videoUrlList;

    /**
     * 视频资源索引
     */
    private int currentPosition = 0;
    /**
     * Playback position saved in onPause. A value above 0 tells onResume and onPrepared to restore
     * it; either one resets it.
     */
    private long videoPosition = 0;
    /**
     * Set by BUFFERING_START only when it paused a video that was playing, so BUFFERING_END
     * restarts playback only in that case.
     */
    private boolean needResume = false;
    /**
     * Stays true until a non-empty video list has been loaded; initData checks it so setup runs
     * once.
     */
    private boolean isInit = true;
    /**
     * Set in onPause to whether the video was not playing, so resume and buffering end keep it
     * paused.
     */
    private boolean isPause = false;
    /**
     * Created only when the list is non-empty and null otherwise, which is why hideMediaController
     * and onPause check it.
     */
    private MediaController mediaController;

    /**
     * Hides the control bar 3 s after a tap. It is shut down once it has hidden the bar, on a
     * second tap and in onDestroy.
     */
    ScheduledExecutorService scheduledExecutorService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        initView(view);
        initDataView();
        return view;
    }

    /**
     * Acts only when onPause saved a position. If the player is not valid yet, it shows zeroed
     * buffering figures and keeps videoPosition so that onPrepared can seek to it. Otherwise it
     * restores the playing or paused state saved in isPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (videoPosition > 0) {
            if (!vv_produce_video.isValid()) {
                tv_buffer_speed.setText("0");
                tv_buffer_percentage.setText("0");
                ll_buffer_loading.setVisibility(View.VISIBLE);
            } else {
                ll_buffer_loading.setVisibility(View.GONE);
                vv_produce_video.setBackgroundColor(getResources().getColor(R.color.transparent));
                if (isPause) {
                    vv_produce_video.pause();
                } else {
                    vv_produce_video.start();
                }
                // The player kept its place, so the next video must not seek to it.
                videoPosition = 0;
            }
        }
    }

    /**
     * Hides the controls, turns the VideoView background black, and records the position and
     * whether playback was already paused. A playing video is paused here so that onResume can
     * start it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaController != null) {
            mediaController.hide();
        }
        rl_play_control.setVisibility(View.GONE);
        vv_produce_video.setBackgroundColor(getResources().getColor(R.color.black));
        videoPosition = vv_produce_video.getCurrentPosition();
        if (!vv_produce_video.isPlaying()) {
            isPause = true;
        } else {
            isPause = false;
            vv_produce_video.pause();
        }
    }

    /**
     * shutdownNow drops a pending hide task, so it does not run after the view is torn down. The
     * play timeout and the player are stopped as well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        TimerUtil.cancelTimer();
        vv_produce_video.stopPlayback();
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        fl_video = view.findViewById(R.id.fl_video);
        rl_black_bg = view.findViewById(R.id.rl_black_bg);
        ll_loading = view.findViewById(R.id.ll_loading);
        vv_produce_video = view.findViewById(R.id.vv_produce_video);
        ll_buffer_loading = view.findViewById(R.id.ll_buffer_loading);
        tv_buffer_speed = view.findViewById(R.id.tv_buffer_speed);
        tv_buffer_percentage = view.findViewById(R.id.tv_buffer_percentage);
        rl_play = view.findViewById(R.id.rl_play);
        iv_play = view.findViewById(R.id.iv_play);
        rl_play_control = view.findViewById(R.id.rl_play_control);
        rl_previous_video = view.findViewById(R.id.rl_previous_video);
        rl_next_video = view.findViewById(R.id.rl_next_video);
        tv_video_position = view.findViewById(R.id.tv_video_position);
        // 设置视频的触摸事件
        fl_video.setOnTouchListener(this);
        // The fragment itself listens for clicks and player events, so onClick and onInfo switch
        // on view id and event code.
        iv_play.setOnClickListener(this);
        rl_previous_video.setOnClickListener(this);
        rl_next_video.setOnClickListener(this);
        vv_produce_video.setOnPreparedListener(this);
        vv_produce_video.setOnInfoListener(this);
        vv_produce_video.setOnCompletionListener(this);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // A public entry that retries loading the list. Once a non-empty list has loaded, isInit
        // is false and this does nothing.
        if (isInit) {
            initDataView();
        }
    }

    /**
     * 初始化数据
     */
    private void initDataView() {
        // 获取产品视频文件地址列表
        if (getActivity() != null) {
            List<FileVo> fileVos = ((FurnitureInfoActivity) getActivity()).getFileVos();
            String mediaDomain = ((FurnitureInfoActivity) getActivity()).getMediaDomain();
            // Only the full-URL variant (last argument false) is built; no thumbnail list is used
            // for video.
            videoUrlList = FileUrlBuilder.getInstance().buildFileUrls(fileVos, mediaDomain, 5, false);
        }
        // 如果视频文件地址列表有数据，就显示视频数量并初始化播放器
        if (videoUrlList != null && !videoUrlList.isEmpty()) {
            // Cleared before the player setup, so later initData calls skip this block.
            isInit = false;
            tv_video_position.setText("1/" + videoUrlList.size());
            // The raw resource id is resolved by name from the host package at run time, not
            // through an R constant.
            Vitamio.initialize(getActivity(), getResources().getIdentifier("libarm", "raw", getActivity().getPackageName()));
            // 创建视频控制器
            mediaController = new MediaController(getActivity(), true, fl_video);
            // 设置VideoView的控制器
            vv_produce_video.setMediaController(mediaController);
            // Stays hidden until a touch on fl_video shows it.
            mediaController.setVisibility(View.GONE);
            // 设置缓冲区大小为2MB
            vv_produce_video.setBufferSize(1024 * 1024 * 2);
        }
    }

    /**
     * Play loads the current URL. Previous and next first cancel the timeout, clear the overlays
     * and zero the buffer figures. They then step currentPosition with wrap-around and load the
     * new URL behind a black cover and a loading indicator. Every click ends by scheduling the
     * timeout again, or by showing a toast when there are no videos.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                if (videoUrlList != null && !videoUrlList.isEmpty()) {
                    String videoUrl = videoUrlList.get(currentPosition);
                    vv_produce_video.setVideoPath(videoUrl);
                    vv_produce_video.setVideoLayout(4, 0);
                    rl_play.setVisibility(View.GONE);
                    ll_buffer_loading.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_previous_video:
                TimerUtil.cancelTimer();
                mediaController.hide();
                rl_play.setVisibility(View.GONE);
                rl_play_control.setVisibility(View.GONE);
                ll_buffer_loading.setVisibility(View.GONE);
                tv_buffer_speed.setText("0");
                tv_buffer_percentage.setText("0");
                if (videoUrlList != null && !videoUrlList.isEmpty()) {
                    // With 3 videos, previous from index 0 goes to 2 and next from 2 returns to 0;
                    // the label shows index + 1, for example 3/3.
                    if (currentPosition == 0) {
                        currentPosition = videoUrlList.size() - 1;
                    } else {
                        currentPosition--;
                    }
                    tv_video_position.setText((currentPosition + 1) + "/" + videoUrlList.size());
                    rl_black_bg.setVisibility(View.VISIBLE);
                    ll_loading.setVisibility(View.VISIBLE);
                    String videoUrl = videoUrlList.get(currentPosition);
                    vv_produce_video.setVideoPath(videoUrl);
                    vv_produce_video.setVideoLayout(4, 0);
                }
                break;
            case R.id.rl_next_video:
                TimerUtil.cancelTimer();
                mediaController.hide();
                rl_play.setVisibility(View.GONE);
                rl_play_control.setVisibility(View.GONE);
                ll_buffer_loading.setVisibility(View.GONE);
                tv_buffer_speed.setText("0");
                tv_buffer_percentage.setText("0");
                if (videoUrlList != null && !videoUrlList.isEmpty()) {
                    if (currentPosition < videoUrlList.size() - 1) {
                        currentPosition++;
                    } else {
                        currentPosition = 0;
                    }
                    tv_video_position.setText((currentPosition + 1) + "/" + videoUrlList.size());
                    rl_black_bg.setVisibility(View.VISIBLE);
                    ll_loading.setVisibility(View.VISIBLE);
                    String videoUrl = videoUrlList.get(currentPosition);
                    vv_produce_video.setVideoPath(videoUrl);
                    vv_produce_video.setVideoLayout(4, 0);
                }
                break;
        }
        // 播放视频超时
        if (videoUrlList != null && !videoUrlList.isEmpty()) {
            // Runs PoorNetworkHandler after 30000 unless it is cancelled first. onPrepared cancels
            // it, so it fires only if the video is not ready in time.
            TimerUtil.scheduleOnce(getActivity(), 30000, new PoorNetworkHandler(this));
        } else {
            MessageUtil.showToast("当前无产品视频");
        }
    }

    /**
     * Restarts the same video rather than moving to the next one, so each video loops until the
     * user switches.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        MessageUtil.logDebug("视频", "播放完成");
        vv_produce_video.start();
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // The method always returns true, which marks every info event as handled.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // 缓存开始
                MessageUtil.logDebug("视频", "开始缓存，暂停播放");
                // The controller is disabled while buffering and stays unusable until
                // BUFFERING_END enables it again.
                mediaController.hide();
                mediaController.setEnabled(false);
                if (vv_produce_video.isPlaying()) {
                    vv_produce_video.pause();
                    needResume = true;
                }
                ll_loading.setVisibility(View.GONE);
                ll_buffer_loading.setVisibility(View.VISIBLE);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                // 缓存结束
                MessageUtil.logDebug("视频", "缓存完成，继续播放");
                mediaController.setEnabled(true);
                if (needResume) {
                    needResume = false;
                    vv_produce_video.start();
                    // A video that was paused when the fragment paused is started and at once
                    // paused again, so it is left still with the controller shown. isPause is then
                    // cleared.
                    if (isPause) {
                        vv_produce_video.pause();
                        mediaController.show();
                        isPause = false;
                    }
                }
                vv_produce_video.setBackgroundColor(getResources().getColor(R.color.transparent));
                ll_buffer_loading.setVisibility(View.GONE);
                rl_black_bg.setVisibility(View.GONE);
                break;
            case 901:
                // 下载速度
                MessageUtil.logDebug("视频下载速度", extra + "kb/s");
                // In this case extra is logged and shown as the speed; the buffer percentage is
                // read from the view at the same moment.
                int p = vv_produce_video.getBufferPercentage();
                MessageUtil.logDebug("视频下载缓存", p + "%");
                tv_buffer_speed.setText("" + extra);
                tv_buffer_percentage.setText("" + p);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        // Controls appear only when there is more than one video. Each touch event on fl_video
        // toggles the bar. Showing it creates a new single-thread scheduler for the delayed hide;
        // hiding it by touch shuts that scheduler down and sets the field to null. Returning false
        // leaves the event unconsumed.
        if (videoUrlList != null && !videoUrlList.isEmpty() && videoUrlList.size() > 1) {
            switch (view.getId()) {
                case R.id.fl_video:
                    MessageUtil.logDebug("视频", "fl_video被点击了");
                    if (rl_play_control.getVisibility() == View.GONE) {
                        rl_play_control.setVisibility(View.VISIBLE);
                        mediaController.show();
                        scheduledExecutorService = Executors.newScheduledThreadPool(1);
                        scheduledExecutorService.schedule(new HideControlTask(this), 3000, TimeUnit.MILLISECONDS);
                    } else {
                        rl_play_control.setVisibility(View.GONE);
                        mediaController.hide();
                        if (scheduledExecutorService != null) {
                            scheduledExecutorService.shutdownNow();
                            scheduledExecutorService = null;
                        }
                    }
                    break;
            }
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // Cancels the play timeout, clears the overlays and starts playback. It then seeks to a
        // position saved in onPause that onResume could not restore. For example, pausing at 42000
        // ms while the player was invalid keeps 42000 through onResume, and playback resumes
        // there. Resetting videoPosition makes the next video start at 0.
        MessageUtil.logDebug("视频", "onPrepared");
        TimerUtil.cancelTimer();
        ll_buffer_loading.setVisibility(View.GONE);
        rl_play.setVisibility(View.GONE);
        rl_play_control.setVisibility(View.GONE);
        vv_produce_video.setBackgroundColor(getResources().getColor(R.color.transparent));
        vv_produce_video.start();
        if (videoPosition > 0) {
            vv_produce_video.seekTo(videoPosition);
            videoPosition = 0;
        }
    }

    /**
     * 隐藏视频的控制器
     */
    public void hideMediaController() {
        // The null check covers a fragment with an empty list, where no controller was created.
        if (mediaController != null) {
            mediaController.hide();
        }
    }

    /**
     * 设置是否显示视频
     */
    public void setVideoDisplay(boolean flag) {
        // INVISIBLE rather than GONE keeps fl_video's space in the layout while it is hidden.
        if (flag) {
            fl_video.setVisibility(View.VISIBLE);
        } else {
            fl_video.setVisibility(View.INVISIBLE);
        }
    }

    public void pauseVideo() {
        // Does nothing when there are no videos; otherwise it calls pause whether or not playback
        // has started.
        if (videoUrlList != null && !videoUrlList.isEmpty()) {
            vv_produce_video.pause();
        }
    }
}
