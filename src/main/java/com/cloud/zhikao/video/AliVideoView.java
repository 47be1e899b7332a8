/*
 * Wraps an AliVideoPlayerView in an inflated layout, forwards its events to a VideoOperate, and
 * holds the source data (video id, play auth, URL, cover, title) that setPlaySource turns into
 * either a URL source or a VidAuth source. Callers set the source fields and the initParam flags
 * first, then call setPlaySource. When the player reports prepared, the view seeks to a saved
 * position: watchPosition in seconds comes first, then videoCurrentPosition in milliseconds, then
 * the player's own current position. The lifecycle methods drive the inner player, and
 * changeScreen moves it between its own container and a large container supplied by the caller.
 */
package com.cloud.zhikao.video;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.vodplayerview.listener.OnScreenChangeListener;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.cloud.core.dialog.bottom_sheet.BaseBottomSheetDialog;
import com.cloud.core.util.GlideUtil;
import com.cloud.core.util.Storage;
import com.cloud.video.base.R;
import com.cloud.zhikao.video.aliyun.AliSpeedView;
import com.cloud.zhikao.video.aliyun.AliVideoPlayerView;
import com.cloud.zhikao.video.widget.VideoSpeedDialog;
import com.orhanobut.logger.Logger;

import java.io.File;

/**
 * 阿里云播放器在 库中使用
 */
@SuppressWarnings("unused")
public class AliVideoView extends RelativeLayout {
    /**
     * Inflating with this view as root attaches the layout, so the returned view is this view
     * itself.
     */
    private View view;
    /**
     * Home container for the player in Small mode; changeScreen adds the player back here.
     */
    private FrameLayout flPlayerContainer;
    /**
     * Public, and set to null in onDestroy, so outside callers must null-check it as well.
     */
    public AliVideoPlayerView mAliVodPlayerView;
    /**
     * Folder name under the app cache dir used to build the cache path, though caching is passed
     * as disabled.
     */
    public static final String ALI_VIDEO_CACHE = "save_video_cache";
    ImageView ivVideoBack;
    /**
     * The flag icon and label are hidden when empty, and the label's margins follow the screen
     * mode.
     */
    ImageView ivVideoFlag;
    TextView tvVideoFlag;
    //用来做观看进度SEEK
    private int watchPosition = -1;
    //视频OnError生成SEEK
    private int videoCurrentPosition = -1;
    //是否下载
    private boolean isDownLoad = false;
    //是否是旧版视频
    private boolean isOldVideo;

    /**
     * Every forward is null-checked, so leaving this unset drops the events without error.
     */
    private VideoOperate videoOperate;

    private String videoId;
    /**
     * A non-empty auth makes onRefreshSts ask for a new auth instead of re-preparing the local
     * source.
     */
    private String videoPlayAuth;
    /**
     * Resume point in seconds: set by setVideoPlayPosition, refreshed by onVideoTimeUpdate, and
     * copied into watchPosition by setPlaySource.
     */
    private int videoPlayPosition;
    private String videoPlayUrl;
    private String videoPicUrl;
    private String resName;

    //倍速
    private float mSpeed = 1;
    /**
     * Resource id of the checked speed button that the speed dialog opens with; it stays 0 until a
     * speed is reported or chosen.
     */
    private int mSpeedCheckedId = 0;
    /**
     * A new dialog is built on each speedChecked call.
     */
    BaseBottomSheetDialog speedCheckedDialog;

    /**
     * 当前屏幕模式
     */
    AliyunScreenMode targetMode = AliyunScreenMode.Small;

    public AliVideoView(Context context) {
        this(context, null);
    }

    public AliVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must come before initView, and initView before the listeners, because both later
     * steps use the views it finds.
     */
    public AliVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = LayoutInflater.from(context).inflate(R.layout.ali_video_player, this);
        initView();
        initAliPlayerView();
        initViewListener();
    }

    private void initView() {
        flPlayerContainer = view.findViewById(R.id.fl_player_container);
        mAliVodPlayerView = view.findViewById(R.id.video_play_view);
        ivVideoBack = view.findViewById(R.id.iv_video_back);
        ivVideoFlag = view.findViewById(R.id.iv_video_flag);
        tvVideoFlag = view.findViewById(R.id.tv_video_flag);
    }

    private void initAliPlayerView() {
        //初始化
        mAliVodPlayerView.setKeepScreenOn(true);
        //缓存设置（不启用），第二个参数表示缓存路径，第三个表示缓存最大时长，第四个参数表示存储空间大小
        String path = Storage.getCacheDir(getContext()).getPath() + File.separator + ALI_VIDEO_CACHE;
        // The false argument keeps the cache off; 60 * 60 gives 3600 for the max-duration argument
        // and 300 is the size limit.
        mAliVodPlayerView.setPlayingCache(false, path, 60 * 60, 300);
        //设置自动播放
        mAliVodPlayerView.setAutoPlay(false);

    }

    /**
     * Call this before setPlaySource: isDownLoad true makes it load neither source, and isOldVideo
     * goes to setShowNextVideo and to isPlayerNext.
     */
    public void initParam(boolean isDownLoad, boolean isOldVideo) {
        this.isDownLoad = isDownLoad;
        this.isOldVideo = isOldVideo;
    }

    private void initViewListener() {

        // The overlay back button forwards to onClickBack.
        ivVideoBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoOperate != null) {
                    videoOperate.onClickBack();
                }
            }
        });

        //准备播放监听
        mAliVodPlayerView.setOnPreparedListener(() -> {
            // The back button hides once playback is prepared.
            if (ivVideoBack != null) {
                ivVideoBack.setVisibility(GONE);
            }
            if (mAliVodPlayerView == null) {
                return;
            }
            // watchPosition is in seconds, so it is scaled by 1000 (90 seeks to 90000). Each saved
            // position is reset to -1 after use so that a later prepare does not reuse it.
            if (watchPosition != -1) {
                mAliVodPlayerView.setVideoPosition(watchPosition * 1000);
                watchPosition = -1;
            } else {
                // videoCurrentPosition is already in milliseconds, either read from
                // getmCurrentPosition in onRefreshSts or set to 0 by onReTry.
                if (videoCurrentPosition != -1) {
                    mAliVodPlayerView.setVideoPosition(videoCurrentPosition);
                    videoCurrentPosition = -1;
                } else {
                    // With neither position saved, the view seeks to the player's own current
                    // position.
                    mAliVodPlayerView.setVideoPosition((int) mAliVodPlayerView.getmCurrentPosition());
                }
            }

        });

        //播放完成方法
        mAliVodPlayerView.setOnCompletionListener(() -> {
            if (ivVideoBack != null) {
                ivVideoBack.post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
            // playComplete fires before the next-video check, and each call is null-checked on its
            // own.
            if (videoOperate != null) {
                videoOperate.playComplete();
            }
            if (videoOperate != null) {
                videoOperate.isPlayerNext(isOldVideo);
            }
        });

        //播放错误方法
        mAliVodPlayerView.setOnErrorListener(info -> {
            // Only the message text of the error info is passed on.
            if (videoOperate != null)
                videoOperate.onError(info.getMsg());
        });

        //加载监听
        mAliVodPlayerView.setOnLoadingListener(new AliVideoPlayerView.LoadingStatusListener() {
            @Override
            public void onLoadingBegin() {

            }

            @Override
            public void onLoadingProgress(int percent, float speed) {

            }

            @Override
            public void onLoadingEnd() {

            }
        });

        //首帧监听
        mAliVodPlayerView.setOnFirstFrameStartListener(() -> {
        });

        //播放状态监听
        mAliVodPlayerView.setOnStateChangedListener(status -> {
            // Only started and paused are forwarded, as startPlay and pausePlay.
            switch (status) {
                // Other states are ignored here.
                case IPlayer.started:
                    //开始播放
                    if (videoOperate != null)
                        videoOperate.startPlay();
                    break;
                case IPlayer.paused:
                    //暂停播放
                    if (videoOperate != null)
                        videoOperate.pausePlay();
                    break;
                default:
                    break;
            }
        });

        //屏幕切换监听
        mAliVodPlayerView.setOnScreenChangeListener(new OnScreenChangeListener() {
            @Override
            public void onScreenChange(boolean isFullScreen) {
                if (videoOperate != null) {
                    videoOperate.onScreenChange(isFullScreen);
                }
                // The flag margins update even when no videoOperate is set.
                updataVideoFlagPosition(isFullScreen);
            }
        });

        //Seek开始监听
        mAliVodPlayerView.setOnSeekStartListener(position -> {
        });

        //Seek完成监听
        mAliVodPlayerView.setOnSeekCompleteListener(() -> {
        });

        mAliVodPlayerView.setReTryOnListener(new AliVideoPlayerView.ReTryOnListener() {
            /**
             * 重播操作
             */
            @Override
            public void onReTry() {
                if (ivVideoBack != null) {
                    ivVideoBack.setVisibility(GONE);
                }
                // Setting 0 makes the next prepare seek to the start rather than to the current
                // position, unless watchPosition is set.
                videoCurrentPosition = 0;
                mAliVodPlayerView.reTry();
            }

            /**
             * 刷新STS操作
             */
            @Override
            public void onRefreshSts() {
                if (ivVideoBack != null) {
                    ivVideoBack.setVisibility(GONE);
                }
                if (mAliVodPlayerView != null) {
                    // Saves the current millisecond position so the prepared listener restores it
                    // after the source is prepared again.
                    videoCurrentPosition = (int) mAliVodPlayerView.getmCurrentPosition();
                }
                // With a play auth, a fresh auth is requested from the operate; otherwise the
                // local source is prepared again.
                if (!TextUtils.isEmpty(videoPlayAuth)) {
                    if (videoOperate != null)
                        videoOperate.requestVideoPlayAuth();
                } else {
                    if (mAliVodPlayerView != null) {
                        mAliVodPlayerView.prepareLocalSource();
                    }
                }
            }

            @Override
            public void onVideoTimeUpdate(long time) {
                // time comes in whole seconds (the player view divides by 1000), the unit
                // setPlaySource reads.
                videoPlayPosition = (int) time;
                if (videoOperate != null) {
                    videoOperate.onVideoTimeUpdate(time);
                }
            }

            /**
             * 倍数切换操作
             *
             * @param speedValue 速度值
             */
            @Override
            public void speedChange(AliSpeedView.SpeedValue speedValue) {
                // Maps the speed reported by the player view to its button id so that the dialog
                // opens with it checked; other values keep the previous id.
                switch (speedValue) {
                    case Half:
                        mSpeedCheckedId = R.id.bt_speed_05;
                        break;
                    case ThreeQuartern:
                        mSpeedCheckedId = R.id.bt_speed_075;
                        break;
                    case Normal:
                        mSpeedCheckedId = R.id.bt_speed_10;
                        break;
                    case OneQuartern:
                        mSpeedCheckedId = R.id.bt_speed_12;
                        break;
                    case OneHalf:
                        mSpeedCheckedId = R.id.bt_speed_15;
                        break;
                    case Twice:
                        mSpeedCheckedId = R.id.bt_speed_20;
                        break;
                    default:
                        break;
                }
            }

            /**
             * 分享点击事件
             */
            @Override
            public void onShareClick() {
                if (videoOperate != null) {
                    videoOperate.share();
                }
            }

            @Override
            public void onTryView() {

            }

            @Override
            public void onNote() {

            }

            @Override
            public void onQuestion() {

            }

            @Override
            public void onCatalog() {
                if (videoOperate != null) {
                    videoOperate.onCatalog();
                }
            }

            /**
             * 播放下一个视频
             */
            @Override
            public void onPlayNextBtnClick() {
                // Clears both saved positions so that the next video does not seek to this one's
                // point.
                watchPosition = -1;
                videoCurrentPosition = -1;
                if (videoOperate != null) {
                    videoOperate.isPlayerNext(isOldVideo);
                }
            }

            @Override
            public void onBack() {
                // Behaves like the overlay back button, but also hides that button first.
                if (ivVideoBack != null) {
                    ivVideoBack.setVisibility(GONE);
                }
                if (videoOperate != null) {
                    videoOperate.onClickBack();
                }
            }

            /**
             * 切换专业
             */
            @Override
            public void onChangeMajor() {
                if (videoOperate != null) {
                    videoOperate.onChangeMajor();
                }
            }

            @Override
            public void turnToSetting() {

            }

            /**
             * 设置倍速按钮
             */
            @Override
            public void speedChecked() {
                // The callback can dismiss speedCheckedDialog because it runs only after this
                // assignment completes; it stores the speed and id, then pushes the label to the
                // player view.
                speedCheckedDialog = VideoSpeedDialog.newBuilder(getContext(), mSpeedCheckedId, (id, speedValue, speedStr) -> {
                    speedCheckedDialog.dismiss();
                    mSpeed = speedValue;
                    mSpeedCheckedId = id;
                    setSpeedStr(speedValue, speedStr);
                });
                speedCheckedDialog.show();
            }
        });
    }

    /**
     * The image view is hidden when the URL is null or empty.
     */
    public void setVideoFlagIcon(String videoFlagIcon) {
        GlideUtil.loadImage(getContext(), ivVideoFlag, videoFlagIcon);
        ivVideoFlag.setVisibility(TextUtils.isEmpty(videoFlagIcon) ? GONE : VISIBLE);
    }

    /**
     * The label is hidden when the name is null or empty.
     */
    public void setVideoFlagName(String videoFlagName) {
        tvVideoFlag.setText(videoFlagName);
        tvVideoFlag.setVisibility(TextUtils.isEmpty(videoFlagName) ? GONE : VISIBLE);
    }

    /**
     * The label's parent must be a ConstraintLayout or the cast throws; full screen uses the
     * dp_45/dp_28 margins and Small mode uses dp_25/dp_14.
     */
    public void updataVideoFlagPosition(boolean isFullScreen) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvVideoFlag.getLayoutParams();
        layoutParams.topMargin = getContext().getResources().getDimensionPixelSize(isFullScreen ? R.dimen.dp_45 : R.dimen.dp_25);
        layoutParams.rightMargin = getContext().getResources().getDimensionPixelSize(isFullScreen ? R.dimen.dp_28 : R.dimen.dp_14);
        tvVideoFlag.setLayoutParams(layoutParams);
    }

    /**
     * These setters only store values, which setPlaySource and onRefreshSts read later.
     */
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoPlayAuth(String videoPlayAuth) {
        this.videoPlayAuth = videoPlayAuth;
    }

    public void setVideoPlayUrl(String videoPlayUrl) {
        this.videoPlayUrl = videoPlayUrl;
    }

    /**
     * The cover is applied now and again in setPlaySource.
     */
    public void setVideoPicUrl(String videoPicUrl) {
        this.videoPicUrl = videoPicUrl;
        if (mAliVodPlayerView != null) {
            mAliVodPlayerView.setCoverUri(videoPicUrl);
        }
    }

    /**
     * Takes seconds, seeks at once, and is also kept so that setPlaySource can seek there on the
     * next prepare.
     */
    public void setVideoPlayPosition(int videoPlayPosition) {
        this.videoPlayPosition = videoPlayPosition;
        seekTo(videoPlayPosition);
    }

    public void setResName(String resName) {
        this.resName = resName;
        if (mAliVodPlayerView != null) {
            mAliVodPlayerView.setResourceTitle(resName);
        }
    }

    /**
     * Uses the player without a null check, so it must not run after onDestroy.
     */
    public void setPlaySource() {
        watchPosition = -1;
        videoCurrentPosition = -1;
        // Clearing videoCurrentPosition and copying videoPlayPosition into watchPosition makes the
        // next prepare seek there; for example, 120 seeks to 120000 ms.
        watchPosition = videoPlayPosition;
        mAliVodPlayerView.setCoverUri(videoPicUrl);
        mAliVodPlayerView.setShowNextVideo(isOldVideo);
        // In download mode neither source is set here; a URL wins over play auth, and with neither
        // set nothing is loaded.
        if (!isDownLoad) {
            if (!TextUtils.isEmpty(videoPlayUrl)) {
                Logger.e("---通过Url播放");
                setUrlVideoPlayer(resName, videoPlayUrl, false);
            } else if (!TextUtils.isEmpty(videoPlayAuth)) {
                Logger.e("---通过PlayAuth播放");
                setAuthPlayer(resName, videoId, videoPlayAuth);
            }
        }
    }

    /**
     * The isDownLoad argument also overwrites the field, so a later setPlaySource follows it.
     */
    public void setUrlVideoPlayer(String resourceTitle, String videoUrl, boolean isDownLoad) {
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(videoUrl);
        urlSource.setTitle(resourceTitle);
        mAliVodPlayerView.setDownLoadVideo(isDownLoad);
        mAliVodPlayerView.setResourceTitle(resourceTitle);
        mAliVodPlayerView.setLocalSource(urlSource);
        this.isDownLoad = isDownLoad;
    }

    /**
     * Builds the VidAuth from its arguments, not from the stored videoId and videoPlayAuth fields.
     */
    public void setAuthPlayer(String resourceTitle, String videoId, String videoPlayAuth) {
        VidAuth vidAuth = new VidAuth();
        //vid为视频ID
        vidAuth.setVid(videoId);
        //playAuth为视频播放凭证
        vidAuth.setPlayAuth(videoPlayAuth);
        vidAuth.setTitle(resourceTitle);
        mAliVodPlayerView.setResourceTitle(resourceTitle);
        mAliVodPlayerView.setAuthInfo(vidAuth);
    }

    /**
     * Updates the flag and the player's next-video option together; the player is used without a
     * null check.
     */
    public void isOldVideo(boolean isOldVideo) {
        this.isOldVideo = isOldVideo;
        mAliVodPlayerView.setShowNextVideo(isOldVideo);
    }

    /**
     * Returns false once onDestroy has cleared the player.
     */
    public boolean isPlaying() {
        if (mAliVodPlayerView != null) {
            return mAliVodPlayerView.isPlaying();
        }
        return false;
    }

    public void prepareAuth() {
        if (mAliVodPlayerView != null) {
            mAliVodPlayerView.prepareAuth();
        }
    }

    /**
     * Only updates the player view's label; mSpeed and mSpeedCheckedId are stored by the dialog
     * callback.
     */
    public void setSpeedStr(float speedValue, String speedStr) {
        if (mAliVodPlayerView != null) {
            mAliVodPlayerView.setSpeedStr(speedValue, speedStr);
        }
    }

    public void hidePortraitViews(boolean isLive) {
        if (mAliVodPlayerView != null) {
            mAliVodPlayerView.hidePortraitViews(isLive);
        }
    }

    public void changeScreenModeSmall() {
        if (mAliVodPlayerView != null) {
            mAliVodPlayerView.changeScreenMode(AliyunScreenMode.Small, false);
        }
    }

    /**
     * 改变   视频全屏和非全屏  时的切换
     *
     * @param screenMode
     */
    public void changeScreen(Activity activity, ViewGroup largeVideoView, AliyunScreenMode screenMode) {
        // Detaches the player from its current parent, then posts the add to flPlayerContainer for
        // Small mode or to largeVideoView for any other mode.
        if (mAliVodPlayerView == null) {
            return;
        }
        // targetMode is recorded before the parent check, so it changes even when the player has
        // no parent and nothing moves.
        targetMode = screenMode;
        if (screenMode == AliyunScreenMode.Small) {
            ViewGroup parent = ((ViewGroup) mAliVodPlayerView.getParent());
            if (parent == null) {
                return;
            }
            parent.removeView(mAliVodPlayerView);
            // The add is posted so that it runs after the removal, and it re-checks for null
            // because onDestroy may clear the player in between.
            parent.post(() -> {
                if (flPlayerContainer != null && mAliVodPlayerView != null){
                    flPlayerContainer.addView(mAliVodPlayerView);
                }
            });
        } else {
            ViewGroup parent = ((ViewGroup) mAliVodPlayerView.getParent());
            if (parent == null) {
                return;
            }
            parent.removeView(mAliVodPlayerView);
            parent.post(() -> {
                if (largeVideoView != null && mAliVodPlayerView != null){
                    largeVideoView.addView(mAliVodPlayerView);
                }
            });
        }
    }

    /**
     * Returns 0 once onDestroy has cleared the player.
     */
    public int getCurrentSeekPosition() {
        if (mAliVodPlayerView != null) {
            return mAliVodPlayerView.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Autoplay is turned on before reTry so that the retried source starts without a play call.
     */
    public void reTryPlay() {
        if (mAliVodPlayerView != null) {
            mAliVodPlayerView.setAutoPlay(true);
            mAliVodPlayerView.reTry();
        }
    }

    /**
     * 设置周期
     */
    public void onResume() {
        // Autoplay is turned on before reTry, so the source restarts playing after the resume.
        if (mAliVodPlayerView != null) {
            mAliVodPlayerView.setAutoPlay(true);
            mAliVodPlayerView.onResume();
            mAliVodPlayerView.reTry();
        }
    }

    /**
     * 设置周期
     */
    public void onPause() {
        // Autoplay stays off until onResume or reTryPlay turns it back on.
        if (mAliVodPlayerView != null) {
            mAliVodPlayerView.setAutoPlay(false);
            mAliVodPlayerView.pause();
        }
    }

    /**
     * 设置周期
     */
    public void onStop() {
        if (mAliVodPlayerView != null) {
            mAliVodPlayerView.setAutoPlay(false);
            mAliVodPlayerView.onStop();
            mAliVodPlayerView.stop();
        }
    }

    /**
     * 设置周期
     */
    public void onDestroy() {
        // After this, the null-checked methods do nothing, while setPlaySource, setUrlVideoPlayer,
        // setAuthPlayer and isOldVideo use the player unchecked.
        if (mAliVodPlayerView != null) {
            mAliVodPlayerView.onDestroy();
            mAliVodPlayerView = null;
        }
    }

    public VideoOperate getVideoOperate() {
        return videoOperate;
    }

    public void setVideoOperate(VideoOperate videoOperate) {
        this.videoOperate = videoOperate;
    }

    /**
     * Takes seconds; for example, 75 becomes 75 * 1000 + 321 = 75321 ms.
     */
    public void seekTo(int seconds) {
        if (mAliVodPlayerView == null) {
            return;
        }
        //秒转毫秒，并加上321毫秒偏移做精确seek
        mAliVodPlayerView.setVideoAccuratePosition(seconds * 1000 + 321);
    }
}
