/*
 * A RelativeLayout that stacks one AliPlayer's SurfaceView under a cover image, a gesture layer, a
 * control bar, a progress tip, a quality popup, a speed menu, a thumbnail preview and a tips view,
 * and keeps them in step with the player. A host hands it a source through setAuthInfo, setVidSts
 * or setLocalSource. Each of these clears the other remembered sources, resets the overlays, stops
 * the player and then prepares the new source, and the retry paths reuse whichever source is
 * remembered. Player callbacks come in through static listener classes that hold weak references
 * and forward to private sourceVideoPlayer* methods. Those methods update the shared fields
 * mPlayerState, inSeek and mCurrentPosition, which in turn gate drag seeking, progress updates and
 * the play/pause toggle. Hosts drive the lifecycle with onResume, onStop and onDestroy. After
 * onDestroy the player and most views are null, so only methods that check for null are still
 * harmless to call.
 */
package com.cloud.zhikao.video.aliyun;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.Thumbnail;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidSts;
import com.aliyun.thumbnail.ThumbnailBitmapInfo;
import com.aliyun.thumbnail.ThumbnailHelper;
import com.aliyun.vodplayerview.constants.PlayParameter;
import com.aliyun.vodplayerview.listener.LockPortraitListener;
import com.aliyun.vodplayerview.listener.OnAutoPlayListener;
import com.aliyun.vodplayerview.listener.OnChangeQualityListener;
import com.aliyun.vodplayerview.listener.OnScreenChangeListener;
import com.aliyun.vodplayerview.listener.OnScreenCostingSingleTagListener;
import com.aliyun.vodplayerview.listener.OnStoppedListener;
import com.aliyun.vodplayerview.utils.DensityUtil;
import com.aliyun.vodplayerview.utils.FixedToastUtils;
import com.aliyun.vodplayerview.utils.ImageLoader;
import com.aliyun.vodplayerview.utils.NetWatchdog;
import com.aliyun.vodplayerview.utils.OrientationWatchDog;
import com.aliyun.vodplayerview.utils.ScreenUtils;
import com.aliyun.vodplayerview.utils.TimeFormater;
import com.aliyun.vodplayerview.view.gesture.GestureDialogManager;
import com.aliyun.vodplayerview.view.gesture.GestureView;
import com.aliyun.vodplayerview.view.interfaces.ViewAction;
import com.aliyun.vodplayerview.view.more.SpeedValue;
import com.aliyun.vodplayerview.view.quality.QualityView;
import com.aliyun.vodplayerview.view.thumbnail.ThumbnailView;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.cicada.player.utils.Logger;
import com.cloud.core.dialog.MessageDialog;
import com.cloud.core.dialog.base.BaseDialog;
import com.cloud.core.util.NetUtil;
import com.cloud.video.base.R;
import com.cloud.zhikao.video.widget.PolyvProgressTipsView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 播放器控件
 */
public class AliVideoPlayerView extends RelativeLayout {
    private static final String TAG = AliVideoPlayerView.class.getSimpleName();
    private AliControlView mControlView;
    private Context context;
    private GestureView mGestureView;
    private SurfaceView mSurfaceView;
    /**
     * The single player instance, created during construction and set to null by onDestroy after
     * release(). Many methods check it for null before use for that reason.
     */
    public AliPlayer mAliyunVodPlayer;
    /**
     * At most one of these three source fields is non-null after a set* call, because every set*
     * method calls clearAllSource first. The retry and continue-play paths test them in the order
     * auth, STS, then URL source.
     */
    private UrlSource mAliyunLocalSource;
    private VidSts mAliyunVidSts;
    private VidAuth mAliyunPlayAuth;
    private ImageView mCoverView;
    private ThumbnailHelper mThumbnailHelper;
    private ThumbnailView mThumbnailView;

    private TipsView mTipsView;
    private AliSpeedView mSpeedView;
    private QualityView mQualityView;
    /**
     * Written only by changeSpeed and setCurrentSpeed. The speed menu in initSpeedView writes the
     * player's rate directly and leaves this field unchanged.
     */
    private float currentSpeed;
    private OnScreenChangeListener mOnScreenChangeListener;
    private View videoTypeGroup;
    private ImageView videoType;
    private GestureDialogManager mGestureDialogManager;

    /**
     * Maps media that finished buffering to true. sourceVideoPlayerLoadingEnd puts the current
     * MediaInfo, stop removes the player's current MediaInfo, and onDestroy clears the map.
     * Lookups go through MediaInfo's equals and hashCode.
     */
    private Map<MediaInfo, Boolean> hasLoadEnd = new HashMap<>();

    private LockPortraitListener mLockPortraitListener = null;

    /**
     * While true, changeScreenMode forces Full whatever mode is asked for, changedToPortrait
     * returns at once, and the control and gesture layers show the locked state.
     */
    private boolean mIsFullScreenLocked = false;

    /**
     * Public and read by the back, share and more-button handlers. It changes only inside
     * changeScreenMode.
     */
    public AliyunScreenMode mCurrentScreenMode = AliyunScreenMode.Small;
    /**
     * Set when a drag starts or a seek is issued. The SDK's seek-complete callback, a drag ending
     * below zero, completion and the reset paths clear it. While it is true, CurrentPosition info
     * events do not move the control bar, so a drag in progress is not overwritten by playback.
     */
    private boolean inSeek = false;

    private long mSourceDuration;
    private boolean isCompleted = false;
    private NetWatchdog mNetWatchdog;
    private OrientationWatchDog mOrientationWatchDog;
    /**
     * Receives message 1 after every loading end. See VodPlayerLoadEndHandler for how a pending
     * message 0 turns that into onStop.
     */
    private VodPlayerLoadEndHandler vodPlayerLoadEndHandler = new VodPlayerLoadEndHandler(this);
    private MediaInfo mAliyunMediaInfo;
    private long mVideoBufferedPosition = 0;
    private long mCurrentPosition = 0;
    /**
     * Mirrors the SDK state. State callbacks update it, and start, pause, prepareAuth and
     * setVideoPosition also set it directly without waiting for a callback, so switchPlayerState
     * sees the new value at once.
     */
    private int mPlayerState = IPlayer.idle;
    private OnTimeExpiredErrorListener mOutTimeExpiredErrorListener = null;

    private IPlayer.OnInfoListener mOutInfoListener = null;
    private OnPlayStateBtnClickListener onPlayStateBtnClickListener;
    private IPlayer.OnErrorListener mOutErrorListener = null;
    private OnAutoPlayListener mOutAutoPlayListener = null;
    private IPlayer.OnPreparedListener mOutPreparedListener = null;
    private IPlayer.OnCompletionListener mOutCompletionListener = null;
    private IPlayer.OnSeekCompleteListener mOuterSeekCompleteListener = null;
    private OnStoppedListener mOnStoppedListener;
    private OnChangeQualityListener mOutChangeQualityListener = null;
    private IPlayer.OnRenderingStartListener mOutFirstFrameStartListener = null;
    private OnScreenCostingSingleTagListener mOnScreenCostingSingleTagListener = null;
    private OnScreenBrightnessListener mOnScreenBrightnessListener = null;
    private OnPlayerViewClickListener mOnPlayerViewClickListener = null;
    private LoadingStatusListener mLoadingStatusListener;
    /**
     * A second loading listener that only ever receives onLoadingEnd. It fires after the main
     * loading listener, and removeSeekToLoading detaches it.
     */
    private LoadingStatusListener mLoadingSeekToStatusListener;
    private IPlayer.OnSeiDataListener mOutSeiDataListener = null;


    /**
     * Becomes true only after the current video's ThumbnailHelper reports prepare success.
     * sourceVideoPlayerPrepared sets it back to false for each new video, and thumbnail requests
     * and display are skipped while it is false.
     */
    private boolean mThumbnailPrepareSuccess = false;
    private NetConnectedListener mNetConnectedListener = null;
    private int mScreenBrightness;
    private OnSeekStartListener onSeekStartListener;
    private OnStateChangedListener onStateChangedListener;
    private OnOrientationChangeListener orientationChangeListener;

    private ReTryOnListener reTryOnListener;
    /**
     * When true, onWifiTo4G returns without pausing or showing the mobile-data dialog.
     */
    private boolean isDownLoadVideo;//是否为下载的视频
    private boolean isShowNextVideo;//是否显示切换到下一个视频


    /**
     * Every constructor keeps the context for the dialogs and network checks, then builds the
     * whole child stack through initVideoView.
     */
    public AliVideoPlayerView(Context context) {
        super(context);
        this.context = context;
        initVideoView();
    }

    public AliVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initVideoView();
    }

    public AliVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initVideoView();
    }

    /**
     * addView stacks children in call order. The surface therefore sits at the bottom and the tips
     * view, added last, sits on top. The player is created right after the surface, and the
     * surface callback attaches it later, once the SurfaceHolder reports creation. The final hide
     * leaves only the surface and the cover visible until sourceVideoPlayerPrepared shows the
     * gesture layer.
     */
    private void initVideoView() {
        initSurfaceView();
        initAliVcPlayer();
        initCoverView();//封面控件
        initGestureView();//手势控件
        initControlView();//控制器控件
        initProgressTipView();//拖动进度提示
        initVideoType();//视频类型提示，字体与播放状态图片
        initQualityView();//清晰度
        initThumbnailView();//拖动缩略图
        initSpeedView();//倍速
        initTipsView();//错误提示UI
        initNetWatchdog();//网络状态监听
        initGestureDialogManager();
        hideGestureAndControlViews();
    }

    /**
     * 1X/1.25X/1.5X/2X
     *
     * @param speedValue
     */
    public void changeSpeed(SpeedValue speedValue) {
        // Maps the four SpeedValue entries to 1.0, 1.25, 1.5 and 2.0. Any other value leaves
        // currentSpeed as it was and still passes that old value to the player.
        if (speedValue == SpeedValue.One) {
            currentSpeed = 1.0f;
        } else if (speedValue == SpeedValue.OneQuartern) {
            currentSpeed = 1.25f;
        } else if (speedValue == SpeedValue.OneHalf) {
            currentSpeed = 1.5f;

        } else if (speedValue == SpeedValue.Twice) {
            currentSpeed = 2.0f;
        }

        mAliyunVodPlayer.setSpeed(currentSpeed);
    }

    public void setCurrentSpeed(float currentSpeed) {
        this.currentSpeed = currentSpeed;

    }

    public float getCurrentSpeed() {
        return currentSpeed;
    }

    private float currentVolume;

    /**
     * The value is stored and applied to the player. getCurrentVolume reads back from the player
     * instead of this field, and it returns 0 once the player has been released.
     */
    public void setCurrentVolume(float currentVolume) {
        this.currentVolume = currentVolume;
        mAliyunVodPlayer.setVolume(currentVolume);
    }

    public float getCurrentVolume() {
        if (mAliyunVodPlayer != null) {
            return mAliyunVodPlayer.getVolume();
        } else {
            return 0;
        }
    }

    public void updateScreenShow() {
        mControlView.updateDownloadBtn();
    }

    /**
     * Each layer is null-checked, so this also works when called before every init step has run.
     */
    private void hideGestureAndControlViews() {
        if (mGestureView != null) {
            mGestureView.hide(ViewAction.HideType.Normal);
        }
        if (mControlView != null) {
            mControlView.hide(ViewAction.HideType.Normal);
        }
        if (videoTypeGroup != null) {
            videoTypeGroup.setVisibility(GONE);
        }
    }

    /**
     * 网络监听
     */
    public void initNetWatchdog() {
        // MyNetChangeListener reaches this view through a weak reference, while
        // MyNetConnectedListener is an inner class bound to it. Watching begins only when onResume
        // calls startWatch.
        mNetWatchdog = new NetWatchdog(getContext());
        mNetWatchdog.setNetChangeListener(new MyNetChangeListener(this));
        mNetWatchdog.setNetConnectedListener(new MyNetConnectedListener(this));
    }

    /**
     * wifi切换到4g
     */
    private void onWifiTo4G() {
        // Skipped while an error tip is visible or for a downloaded video. Otherwise the player is
        // paused and a dialog is shown that cannot be cancelled by the back key or by touching
        // outside it.
        Logger.d(TAG, "onWifiTo4G");
        if (mTipsView.isErrorShow()) {//如果有错误显示，不弹出提示。
            return;
        }
        if (isDownLoadVideo) {
            return;
        }
        pause();
        MessageDialog.Builder builder = new MessageDialog.Builder(context);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setTitle("提示");
        builder.setAutoDismiss(false);
        builder.setCancel("关闭视频");
        // The confirm button is added only when a mobile connection is present at the moment the
        // dialog is built. The close button is always there.
        if (NetUtil.isMobileConnected(context)) {
            builder.setMessage("您正在使用非wifi网络，播放将消耗流量费用");
            builder.setConfirm("任性观看");
        } else {
            builder.setMessage("您正在使用非wifi网络，播放将消耗流量费用");
        }
        builder.setListener(new MessageDialog.OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                dialog.dismiss();
                // The connection is checked again when the button is tapped. If there is no mobile
                // connection by then, the dialog closes and playback stays paused.
                if (NetUtil.isMobileConnected(context)) {
                    start();
                }
            }

            @Override
            public void onCancel(BaseDialog dialog) {
                dialog.dismiss();
                // Closing leaves the screen. The host's onBack is used when a retry listener is
                // set; otherwise an Activity host is finished.
                if (reTryOnListener != null) {
                    reTryOnListener.onBack();
                } else {
                    Context context = getContext();
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            }
        });
        builder.show();
        // These layers stay hidden behind the dialog until start(), which shows the gesture and
        // control layers again but not videoTypeGroup.
        mGestureView.hide(ViewAction.HideType.Normal);
        mControlView.hide(ViewAction.HideType.Normal);
        videoTypeGroup.setVisibility(GONE);
    }

    /**
     * 重新获得wifi,隐藏4G网络提示
     */
    private void on4GToWifi() {
        Logger.d(TAG, "on4GToWifi");
        // An error tip takes priority, so nothing is hidden while it shows. Otherwise only the
        // network tip is hidden, and playback is not resumed here.
        if (mTipsView.isErrorShow()) {
            return;
        }
        if (mTipsView != null) {
            mTipsView.hideNetErrorTipView();
        }
    }

    /**
     * 网络断开
     */
    private void onNetDisconnected() {
        // Only logs. No overlay or player state changes on disconnection.
        Logger.d(TAG, "onNetDisconnected");
    }

    /**
     * 初始化拖动页面
     */
    private void initThumbnailView() {
        // Unlike the full-size layers, this one is centred at its wrap-content size. It stays
        // hidden until a drag shows it through showThumbnailView.
        mThumbnailView = new ThumbnailView(getContext());
        mThumbnailView.setVisibility(GONE);
        addSubViewByCenter(mThumbnailView);
    }


    /**
     * Orientation events go through a weak-referenced listener, so the watchdog does not keep this
     * view reachable.
     */
    private void initOrientationWatchdog() {
        mOrientationWatchDog = new OrientationWatchDog(getContext());
        mOrientationWatchDog.setOnOrientationListener(new InnerOrientationListener(this));
    }

    /**
     * Acts only for a landscape report. It enters Full with normal landscape orientation and then
     * tells the host the resulting mode.
     */
    private void changedToLandForwardScape(boolean isLand) {
        if (!isLand) {
            return;
        }
        changeScreenMode(AliyunScreenMode.Full, false);
        if (orientationChangeListener != null) {
            orientationChangeListener.orientationChange(isLand, mCurrentScreenMode);
        }
    }

    /**
     * Same as changedToLandForwardScape, but it passes isReversePortrait=true, so changeScreenMode
     * requests reverse landscape.
     */
    private void changedToLandReverseScape(boolean isLand) {
        if (!isLand) {
            return;
        }
        changeScreenMode(AliyunScreenMode.Full, true);
        if (orientationChangeListener != null) {
            orientationChangeListener.orientationChange(isLand, mCurrentScreenMode);
        }
    }

    /**
     * Does nothing while locked. From Full it returns to Small only when no portrait-lock listener
     * is set and isPortrait is true. The host is still notified when the mode did not change, and
     * it receives the current mode.
     */
    public void changedToPortrait(boolean isPortrait) {
        if (mIsFullScreenLocked) {
            return;
        }
        if (mCurrentScreenMode == AliyunScreenMode.Full) {
            if (getLockPortraitMode() == null) {
                if (isPortrait) {
                    changeScreenMode(AliyunScreenMode.Small, false);
                }
            }
        }
        if (orientationChangeListener != null) {
            orientationChangeListener.orientationChange(isPortrait, mCurrentScreenMode);
        }
    }

    /**
     * Each callback does nothing once the view has been garbage collected.
     */
    private static class InnerOrientationListener implements OrientationWatchDog.OnOrientationListener {
        private WeakReference<AliVideoPlayerView> playerViewWeakReference;

        public InnerOrientationListener(AliVideoPlayerView aliyunVodPlayerView) {
            this.playerViewWeakReference = new WeakReference<>(aliyunVodPlayerView);
        }

        @Override
        public void changedToLandForwardScape(boolean isLand) {
            AliVideoPlayerView playerView = playerViewWeakReference.get();
            if (playerView != null) {
                playerView.changedToLandForwardScape(isLand);
            }
        }

        @Override
        public void changedToLandReverseScape(boolean isLand) {
            AliVideoPlayerView playerView = playerViewWeakReference.get();
            if (playerView != null) {
                playerView.changedToLandReverseScape(isLand);
            }
        }

        @Override
        public void changedToPortrait(boolean isPortrait) {
            AliVideoPlayerView playerView = playerViewWeakReference.get();
            if (playerView != null) {
                playerView.changedToPortrait(isPortrait);
            }
        }
    }

    /**
     * 一些提示界面，比如停止，重试
     */
    private void initTipsView() {
        // The tips view turns taps on its buttons into playback actions. Stop also finishes an
        // Activity host, while refresh-STS and back are handed to the host's retry listener when
        // one is set.
        mTipsView = new TipsView(getContext());

        mTipsView.setOnTipClickListener(new TipsView.OnTipClickListener() {
            @Override
            public void onContinuePlay() {
                Logger.d(TAG, "playerState = " + mPlayerState);
                mTipsView.hideAll();//隐藏错误信息
                // Paused or prepared means the source is already loaded, so start() resumes it.
                // Any other state prepares the remembered source again, auth first, then STS, then
                // URL.
                if (mPlayerState == IPlayer.paused || mPlayerState == IPlayer.prepared) {//暂停或已准备好时直接start，播放视频
                    start();
                } else {
                    if (mAliyunPlayAuth != null) {
                        prepareAuth(mAliyunPlayAuth);
                    } else if (mAliyunVidSts != null) {
                        prepareVidsts(mAliyunVidSts);
                    } else if (mAliyunLocalSource != null) {
                        prepareLocalSource(mAliyunLocalSource);
                    }
                }
            }

            @Override
            public void onStopPlay() {
                // The player is stopped before the Activity is finished. Hosts that are not an
                // Activity only get the stop.
                mTipsView.hideAll();
                stop();
                Context context = getContext();
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onRetryPlay() {
                reTry();
            }

            @Override
            public void onReplay() {
                rePlay();
            }

            @Override
            public void onRefreshSts() {
                if (reTryOnListener != null) {
                    reTryOnListener.onRefreshSts();
                }
            }

            @Override
            public void onBack() {
                if (reTryOnListener != null) {
                    reTryOnListener.onBack();
                }
            }
        });
        addSubView(mTipsView);
    }

    /**
     * Reloads the remembered source and returns to where the control bar was. Nothing happens past
     * the overlay resets when the player is gone.
     */
    public void reTry() {
        isCompleted = false;
        inSeek = false;
        // Read before the control bar is reset further down. The value is in milliseconds, as set
        // from CurrentPosition info events.
        int currentPosition = mControlView.getVideoPosition();
        Logger.d(TAG, " currentPosition = " + currentPosition);
        Log.d("yxm", "---currentPosition==" + currentPosition);
        if (mTipsView != null) {
            mTipsView.hideAll();
        }
        if (mGestureView != null) {
            mGestureView.reset();
        }
        if (mAliyunVodPlayer != null) {
            if (mTipsView != null) {
                mTipsView.showNetLoadingTipView();
            }
            if (mAliyunPlayAuth != null) {
                prepareAuth(mAliyunPlayAuth);
            } else if (mAliyunVidSts != null) {
                prepareVidsts(mAliyunVidSts);
            } else if (mAliyunLocalSource != null) {
                prepareLocalSource(mAliyunLocalSource);
            }
            // The seek is issued straight after prepare. Each prepare helper is called with its
            // source, and only the auth path calls start().
            isAutoAccurate(currentPosition);
            if (mControlView != null) {
                mControlView.reset();
                mControlView.setVideoPosition(currentPosition);
            }
        }
    }

    /**
     * Plays the same data source again. No source is set; only prepare() is called, after the
     * host's onReTry has run.
     */
    public void rePlay() {

        isCompleted = false;
        inSeek = false;
        if (mTipsView != null) {
            mTipsView.hideAll();
        }
        if (mControlView != null) {
            mControlView.reset();
        }
        if (mGestureView != null) {
            mGestureView.reset();
        }
        if (mAliyunVodPlayer != null) {
            if (mTipsView != null) {
                mTipsView.showNetLoadingTipView();
            }

            if (reTryOnListener != null) {
                reTryOnListener.onReTry();
            }
            // Whether playback begins after this prepare depends on the player's auto-play flag,
            // which prepareLocalSource and setAutoPlay can switch on.
            mAliyunVodPlayer.prepare();
        }
    }

    /**
     * The control bar is detached from the layout, not just hidden. showControl adds it back.
     */
    public void hideControl() {
        if (mControlView != null) {
            removeView(mControlView);
            mControlView.hide(ViewAction.HideType.Normal);
        }

    }

    /**
     * Removing and re-adding puts the control bar last among the children, drawing it above every
     * other layer, including the tips view.
     */
    public void showControl() {
        if (mControlView != null) {
            removeView(mControlView);
            addSubView(mControlView);
            mControlView.show();
        }

    }

    public void hidePortraitViews(boolean isHide) {
        if (mControlView != null) {
            mControlView.hidePortraitViews(isHide);
        }
    }

    /**
     * 重置界面控制器
     */
    private void reset() {
        // Clears the seek and completion flags and both position counters, resets the overlays,
        // then stops the player. The set* source methods call it before preparing a new source.
        isCompleted = false;
        inSeek = false;
        mCurrentPosition = 0;
        mVideoBufferedPosition = 0;
        if (mTipsView != null) {
            mTipsView.hideAll();
        }
        if (mControlView != null) {
            mControlView.reset();
        }
        if (mGestureView != null) {
            mGestureView.reset();
        }

        stop();
    }

    /**
     * 初始化封面
     */
    private void initCoverView() {
        // Centre-cropped cover image. setCoverUri and setCoverResource show it, and it is hidden
        // on the first rendered frame or when an error tip appears.
        mCoverView = new ImageView(getContext());
        mCoverView.setId(R.id.custom_id_min);
        mCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addSubView(mCoverView);
    }

    /**
     * 初始化控制器界面
     */
    private void initControlView() {
        // Wires every control-bar button to player actions, screen-mode changes or host callbacks.
        // Host callbacks go through reTryOnListener and are skipped when it is null.
        mControlView = new AliControlView(getContext());
        addSubView(mControlView);

        mControlView.setTryOnListener(() -> {//重试
            if (reTryOnListener != null) {
                reTryOnListener.onTryView();
            }
        });

        //暂停和播放播放器状态
        mControlView.setOnPlayStateClickListener(() -> switchPlayerState());

        //拖动进度处理
        mControlView.setOnSeekListener(new AliControlView.OnSeekListener() {
            @Override
            public void onSeekEnd(int position) {
                // The bar takes the dropped position before any seek, so it already shows the
                // target while the player catches up.
                if (mControlView != null) {
                    mControlView.setVideoPosition(position);
                }
                // When isCompleted is set, the drag only moves the bar and clears inSeek, and no
                // seek is issued.
                if (isCompleted) {
                    inSeek = false;
                } else {
                    //这里是为了实现拖动快进、快退的功能
                    seekTo(position);
                    // seekTo also calls the player's start, so dropping the handle on a paused
                    // video resumes playback. The host hears onSeekStart only after the seek has
                    // been issued.
                    if (onSeekStartListener != null) {
                        onSeekStartListener.onSeekStart(position);
                    }
                    hideThumbnailView();//隐藏拖动图像
                }
            }

            @Override
            public void onSeekStart(int position) {
                inSeek = true;
                // inSeek is raised even when no thumbnail is ready. The preview appears only after
                // the thumbnail helper prepared successfully.
                if (mThumbnailPrepareSuccess) {
                    showThumbnailView();
                }
            }

            @Override
            public void onProgressChanged(int position) {
                // Thumbnails are requested on every progress change, and the bitmaps arrive
                // asynchronously in onThumbnailGetSuccess.
                requestBitmapByPosition(position);
            }

        });

        //......倍速
        mControlView.setOnMenuClickListener(() -> mSpeedView.show(mCurrentScreenMode));

        //......下载
        mControlView.setOnDownloadClickListener(() -> {
            // Download is refused when the global play type equals "localSource". Otherwise the
            // host decides through its view-click listener with PlayViewType.Download.
            if ("localSource".equals(PlayParameter.PLAY_PARAM_TYPE)) {
                FixedToastUtils.show(getContext(), getResources().getString(R.string.alivc_video_not_support_download));
            } else {
                if (mOnPlayerViewClickListener != null) {
                    mOnPlayerViewClickListener.onClick(mCurrentScreenMode, PlayViewType.Download);
                }
            }

        });

        //....视频清晰度
        mControlView.setOnQualityBtnClickListener(new AliControlView.OnQualityBtnClickListener() {
            @Override
            public void onQualityBtnClick(View anchorView, List<TrackInfo> trackInfoList, String quality) {
                // The popup gets the track list and current quality from the control bar and is
                // anchored above the tapped button. The selection is handled in initQualityView.
                mQualityView.setQuality(trackInfoList, quality);
                mQualityView.showAtTop(anchorView);
            }

            @Override
            public void onHideQualityView() {
                mQualityView.hide();
            }
        });

        //全屏锁定
        mControlView.setOnScreenLockClickListener(() -> {
            // Flips the lock; see lockScreen.
            lockScreen(!mIsFullScreenLocked);
        });

        //全屏
        mControlView.setOnScreenModeClickListener(() -> {
            // Toggles between Small and Full. The more button follows mCurrentScreenMode after the
            // call, and that stays Full while locked because changeScreenMode forces Full.
            changeScreenMode(mCurrentScreenMode == AliyunScreenMode.Small ? AliyunScreenMode.Full : AliyunScreenMode.Small, false);
            if (mCurrentScreenMode == AliyunScreenMode.Full) {
                mControlView.showMoreButton();
            } else if (mCurrentScreenMode == AliyunScreenMode.Small) {
                mControlView.hideMoreButton();
            }


        });

        //返回键监听
        mControlView.setOnBackClickListener(new AliControlView.OnBackClickListener() {
            @Override
            public void onClick() {
                // In Full, back only returns to Small. In Small it leaves, either through the
                // host's onBack or by finishing an Activity host.
                if (mCurrentScreenMode == AliyunScreenMode.Full) {
                    changeScreenMode(AliyunScreenMode.Small, false);
                } else if (mCurrentScreenMode == AliyunScreenMode.Small) {
                    if (reTryOnListener != null) {
                        reTryOnListener.onBack();
                    } else {
                        Context context = getContext();
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }

                }
                if (mCurrentScreenMode == AliyunScreenMode.Small) {
                    mControlView.hideMoreButton();
                }
            }

            @Override
            public void onShareClick() {
                // From Full the view first drops to Small. In both modes the host's onShareClick
                // runs when a retry listener is set.
                if (mCurrentScreenMode == AliyunScreenMode.Full) {
                    changeScreenMode(AliyunScreenMode.Small, false);
                    if (reTryOnListener != null) {
                        reTryOnListener.onShareClick();
                    }
                } else if (mCurrentScreenMode == AliyunScreenMode.Small) {
                    if (reTryOnListener != null) {
                        reTryOnListener.onShareClick();
                    }
                }
                if (mCurrentScreenMode == AliyunScreenMode.Small) {
                    mControlView.hideMoreButton();
                }
            }
        });

        //...按钮监听
        mControlView.setOnShowMoreClickListener(() -> {
            // Forwards to the host's more listener if one has been set; see
            // mOutOnShowMoreClickListener.
            if (mOutOnShowMoreClickListener != null) {
                mOutOnShowMoreClickListener.showMore();
            }

        });

        //截屏监听
        mControlView.setOnScreenShotClickListener(() -> {
            if (!mIsFullScreenLocked) {
                FixedToastUtils.show(getContext(), "功能正在开发中, 敬请期待....");
            }

        });

        //截屏录制监听
        mControlView.setOnScreenRecoderClickListener(() -> {
            if (!mIsFullScreenLocked) {
                FixedToastUtils.show(getContext(), "功能正在开发中, 敬请期待....");
            }

        });


        //切换下一个视频
        mControlView.setOnPlayNextClickListener(new AliControlView.OnPlayNextClickListener() {
            @Override
            public void onPlayNextClick() {
                if (reTryOnListener != null) {
                    reTryOnListener.onPlayNextBtnClick();
                }
            }

            @Override
            public void onNote() {
            }

            @Override
            public void onQuestion() {
            }

            @Override
            public void onCatalog() {
                if (reTryOnListener != null) {
                    reTryOnListener.onCatalog();
                }
            }

            @Override
            public void onSpeedChecked() {
                if (reTryOnListener != null) {
                    reTryOnListener.speedChecked();
                }
            }
        });

    }

    /**
     * Does nothing until a helper exists and its prepare has succeeded. Positions are in
     * milliseconds, and results come back through onThumbnailGetSuccess.
     */
    private void requestBitmapByPosition(int position) {
        if (mThumbnailHelper != null && mThumbnailPrepareSuccess) {
            mThumbnailHelper.requestBitmapAtPosition(position);
        }
    }

    private void hideThumbnailView() {
        if (mThumbnailView != null) {
            mThumbnailView.hideThumbnailView();
        }
    }

    /**
     * Example of the sizing below: on a 1080 px wide screen the image is 360 px wide and 180 px
     * minus DensityUtil.px2dip(context, 10) high.
     */
    private void showThumbnailView() {
        if (mThumbnailView != null && mThumbnailPrepareSuccess) {
            mThumbnailView.showThumbnailView();
            ImageView ivView = mThumbnailView.getThumbnailImageView();
            if (ivView != null) {
                ViewGroup.LayoutParams params = ivView.getLayoutParams();
                params.width = ScreenUtils.getWidth(getContext()) / 3;
                params.height = (params.width / 2) - DensityUtil.px2dip(getContext(), 10);
                ivView.setLayoutParams(params);
            }
        }

    }

    /**
     * Tells the host which button was tapped and the screen mode at that moment. Only the download
     * button uses it here.
     */
    public interface OnPlayerViewClickListener {
        void onClick(AliyunScreenMode screenMode, PlayViewType viewType);
    }

    public enum PlayViewType {
        Download,
        ScreenCast
    }


    /**
     * Scales a drag offset by the video length, then clamps it. duration, position, seek and the
     * result are all in milliseconds. totalMinutes holds whole minutes (duration / 1000 / 60).
     * hours is that count / 60, and minutes is the remainder, which is only looked at when
     * hours is 0. One hour or more divides seek by 10, over 30 minutes by 5, over 10 by 3, and
     * over 3 by 2. Three minutes or less keeps it whole. Example: 25 minutes = 1,500,000 ms gives
     * 25, so a 300,000 ms offset becomes 100,000.
     */
    public int getTargetPosition(long duration, long position, long seek) {
        int totalMinutes = (int) ((duration / 1000) / 60);
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;

        if (hours >= 1) {
            seek = seek / 10;
        } else {
            if (minutes > 30) {
                seek = seek / 5;
            } else if (minutes > 10) {
                seek = seek / 3;
            } else if (minutes > 3) {
                seek = seek / 2;
            }
        }


        // Example of the clamp: a position of 1,450,000 ms plus a scaled seek of 100,000 ms on a
        // 1,500,000 ms clip is 1,550,000, which is cut back to 1,500,000. A negative sum returns
        // 0.
        position = position + seek;
        if (position < 0) {
            position = 0;
        }
        if (position > duration) {
            position = duration;
        }
        return (int) position;

    }

    private PolyvProgressTipsView tipsviewProgress;

    private createSuccessListener mListener;

    public void setCreateSuccessListener(createSuccessListener listener) {
        this.mListener = listener;
    }

    /**
     * 锁定全屏
     *
     * @param value
     */
    public void lockScreen(boolean value) {
        // Pushes the flag to the control and gesture layers. Unlocking does not change the screen
        // mode by itself.
        mIsFullScreenLocked = value;
        if (mControlView != null) {
            mControlView.setScreenLockStatus(mIsFullScreenLocked);
        }
        if (mGestureView != null) {
            mGestureView.setScreenLockStatus(mIsFullScreenLocked);
        }
    }

    /**
     * 画质选择
     */

    private void initQualityView() {
        // A tap starts an asynchronous track switch. VideoPlayerTrackChangedListener reports the
        // result: success restarts playback and failure stops it.
        mQualityView = new QualityView(getContext());
        addSubView(mQualityView);
        mQualityView.setOnQualityClickListener(new QualityView.OnQualityClickListener() {
            @Override
            public void onQualityClick(TrackInfo trackInfo) {
                mAliyunVodPlayer.selectTrack(trackInfo.getIndex());
            }
        });
    }

    /**
     * 倍速选择
     */

    private void initSpeedView() {
        mSpeedView = new AliSpeedView(getContext());
        addSubView(mSpeedView);
        mSpeedView.setOnSpeedClickListener(new AliSpeedView.OnSpeedClickListener() {
            @Override
            public void onSpeedClick(AliSpeedView.SpeedValue speedValue) {

                // Defaults to 1.0X, so a SpeedValue outside the six handled entries plays at
                // normal speed.
                float speed = 1.0f;
                String speedStr = "1.0X";
                if (speedValue == AliSpeedView.SpeedValue.Half) {
                    speed = 0.5f;
                    speedStr = "0.5X";
                } else if (speedValue == AliSpeedView.SpeedValue.ThreeQuartern) {
                    speed = 0.75f;
                    speedStr = "0.75X";
                } else if (speedValue == AliSpeedView.SpeedValue.Normal) {
                    speed = 1.0f;
                    speedStr = "1.0X";
                } else if (speedValue == AliSpeedView.SpeedValue.OneQuartern) {
                    speed = 1.25f;
                    speedStr = "1.25X";
                } else if (speedValue == AliSpeedView.SpeedValue.OneHalf) {
                    speed = 1.5f;
                    speedStr = "1.5X";

                } else if (speedValue == AliSpeedView.SpeedValue.Twice) {
                    speed = 2.0f;
                    speedStr = "2.0X";
                }
                // The chosen speed goes to the player, the control-bar label, the menu's checked
                // item and the host. The currentSpeed field is not updated.
                if (mAliyunVodPlayer != null) {
                    mAliyunVodPlayer.setSpeed(speed);
                }

                if (mControlView != null) {
                    mControlView.setSpeedStr(speedStr);
                }
                mSpeedView.setSpeed(speedValue);
                if (reTryOnListener != null) {
                    reTryOnListener.speedChange(speedValue);
                }
            }

            @Override
            public void onHide() {
            }
        });
    }

    /**
     * 视频播放，暂停或播放
     */
    private void switchPlayerState() {
        // Started pauses, and paused or prepared starts. Any other state changes nothing. The host
        // is still told about the click and receives mPlayerState after the toggle, for example
        // paused after a pause.
        if (mPlayerState == IPlayer.started) {
            pause();
        } else if (mPlayerState == IPlayer.paused || mPlayerState == IPlayer.prepared) {
            start();
        }
        if (onPlayStateBtnClickListener != null) {
            onPlayStateBtnClickListener.onPlayBtnClick(mPlayerState);
        }
    }

    /**
     * 视频播放进度提示。
     */
    private void initProgressTipView() {
        // Floating time tip for horizontal drags. onHorizontalDistance updates it and onGestureEnd
        // hides it after a delay.
        tipsviewProgress = new PolyvProgressTipsView(getContext());
        addSubView(tipsviewProgress);
    }

    /**
     * 手势控制，拖动进度、单击、双击等
     */
    private void initGestureView() {
        // Turns touches into seek, show/hide and play/pause actions. Vertical swipes are received
        // but change nothing here.
        mGestureView = new GestureView(getContext());
        addSubView(mGestureView);
        mGestureView.setOnGestureListener(new GestureView.GestureListener() {
            @Override
            public void onLeftVerticalDistance(float downY, float nowY) {

            }

            @Override
            public void onRightVerticalDistance(float downY, float nowY) {

            }

            @Override
            public void onHorizontalDistance(float downX, float nowX) {
                // Drags are measured from the last reported playback position, not from the bar,
                // so each move recomputes the target from the same starting point.
                long duration = mAliyunVodPlayer.getDuration();
                long pastPosition = mCurrentPosition;
                int targetPosition = 0;
                // The offset is finger travel scaled to time, then scaled and clamped by
                // getTargetPosition. Example: 270 px on a 1080 px view over a 1,500,000 ms clip
                // gives 375,000 ms, which is divided by 3 for a 25-minute clip, so the target is
                // 125,000 ms past the current position.
                if (mPlayerState == IPlayer.prepared || mPlayerState == IPlayer.paused || mPlayerState == IPlayer.started) {
                    //偏移量
                    long offsetX = (long) (nowX - downX) * duration / getWidth();
                    //目标时间
                    targetPosition = getTargetPosition(duration, pastPosition, offsetX);
                    // The duration is converted through a string. parseInt throws for durations
                    // above Integer.MAX_VALUE, and the catch lets the drag continue without the
                    // floating tip.
                    try {
                        tipsviewProgress.setProgressPercent(targetPosition, Integer.parseInt(duration + ""), false, false);//悬浮显示
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs only when the dialog manager exists, which needs an Activity host. In
                // states other than prepared, paused or started the target stays 0.
                if (mGestureDialogManager != null) {
                    inSeek = true;
                    mControlView.setVideoPosition(targetPosition);
                    requestBitmapByPosition(targetPosition);
                    showThumbnailView();
                }
            }

            @Override
            public void onGestureEnd() {
                // The brightness and volume dialogs are dismissed on every gesture end. The seek
                // part runs only if a drag set inSeek.
                tipsviewProgress.delayHide();
                if (mGestureDialogManager != null) {
                    mGestureDialogManager.dismissBrightnessDialog();
                    mGestureDialogManager.dismissVolumeDialog();
                    if (inSeek) {
                        int targetPosition = mControlView.getVideoPosition();
                        // A target at or past the end is moved back one second. Example: duration
                        // 1,500,000 ms and target 1,500,000 gives a seek to 1,499,000.
                        if (targetPosition >= mAliyunVodPlayer.getDuration()) {
                            targetPosition = (int) (mAliyunVodPlayer.getDuration() - 1000);
                        }
                        //这里是为了实现拖动快进、快退功能
                        if (targetPosition >= 0) {
                            seekTo(targetPosition);
                            hideThumbnailView();
                        } else {
                            // The target can only be negative here for clips shorter than one
                            // second. No seek is issued; the flag is just cleared so position
                            // updates resume.
                            inSeek = false;
                        }
                    }

                }
            }

            @Override
            public void onSingleTap() {
                // Toggles the control bar's visibility on each single tap.
                if (mControlView != null) {
                    if (mControlView.getVisibility() != VISIBLE) {
                        mControlView.show();
                    } else {
                        mControlView.hide(ViewAction.HideType.Normal);
                    }
                }
            }

            @Override
            public void onDoubleTap() {
                // A double tap acts like the play/pause button, including the host notification.
                switchPlayerState();
            }
        });
    }

    public void changeSurfaceViewSize(int viewContent, float leftMargin, float topMargin) {
        mSurfaceView.setWillNotDraw(false);
        mSurfaceView.invalidate();
    }

    private void initVideoType() {
        // Inflated without a parent and added as a full-size layer. hideGestureAndControlViews
        // hides it at the end of construction.
        videoTypeGroup = LayoutInflater.from(getContext()).inflate(R.layout.view_video_play_type, null);
        videoType = videoTypeGroup.findViewById(R.id.iv_video_type);
        addSubView(videoTypeGroup);
    }

    private void initSurfaceView() {
        // The surface lives in its own full-size RelativeLayout, added first so every overlay
        // draws above it. Both are built on the application context.
        mSurfaceView = new SurfaceView(getContext().getApplicationContext());
        final LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        RelativeLayout relativeLayout = new RelativeLayout(getContext().getApplicationContext());
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.addView(mSurfaceView);
        addView(relativeLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mSurfaceView.getHolder().addCallback(surfaceCallBack);
    }

    private void initAliVcPlayer() {
        // Each SDK callback goes through a static listener holding only a weak reference to this
        // view and forwards to a private sourceVideoPlayer* method, which then notifies the
        // matching host listener.
        this.mAliyunVodPlayer = AliPlayerFactory.createAliPlayer(getContext());
        this.mAliyunVodPlayer.setOnPreparedListener(new VideoPlayerPreparedListener(this));
        this.mAliyunVodPlayer.setOnErrorListener(new VideoPlayerErrorListener(this));
        this.mAliyunVodPlayer.setOnLoadingStatusListener(new VideoPlayerLoadingStatusListener(this));
        this.mAliyunVodPlayer.setOnStateChangedListener(new VideoPlayerStateChangedListener(this));
        this.mAliyunVodPlayer.setOnCompletionListener(new VideoPlayerCompletionListener(this));
        this.mAliyunVodPlayer.setOnInfoListener(new VideoPlayerInfoListener(this));
        this.mAliyunVodPlayer.setOnRenderingStartListener(new VideoPlayerRenderingStartListener(this));
        this.mAliyunVodPlayer.setOnTrackChangedListener(new VideoPlayerTrackChangedListener(this));
        this.mAliyunVodPlayer.setOnSeekCompleteListener(new VideoPlayerOnSeekCompleteListener(this));
        this.mAliyunVodPlayer.setOnSeiDataListener(new VideoPlayerOnSeiDataListener(this));
    }

    /**
     * Ties the player's output to the surface's lifetime. The display is attached on create and
     * detached on destroy, and redraw refreshes the current frame after create or a size change.
     */
    SurfaceHolder.Callback surfaceCallBack = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            Logger.d(TAG, " surfaceCreated = surfaceHolder = " + surfaceHolder);
            if (mAliyunVodPlayer != null) {
                // The surface can be created after a source is already prepared, so redraw puts
                // the current frame on the new surface.
                mAliyunVodPlayer.setDisplay(surfaceHolder);
                mAliyunVodPlayer.redraw();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            Logger.d(TAG, " surfaceChanged surfaceHolder = " + surfaceHolder + " ,  width = " + width + " , height = " + height);
            if (mAliyunVodPlayer != null) {
                mAliyunVodPlayer.redraw();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            Logger.d(TAG, " surfaceDestroyed = surfaceHolder = " + surfaceHolder);
            if (mAliyunVodPlayer != null) {
                // Detaching here keeps the player from rendering to a surface that no longer
                // exists. The next surfaceCreated attaches it again.
                mAliyunVodPlayer.setDisplay(null);
            }
        }
    };


    private void initGestureDialogManager() {
        // Only an Activity host gets a dialog manager. Without one, horizontal drags neither move
        // the bar nor set inSeek, and gesture end skips the seek.
        Context context = getContext();
        if (context instanceof Activity) {
            mGestureDialogManager = new GestureDialogManager((Activity) context);
        }
    }

    /**
     * 判断播放类型
     *
     * @param defaultName
     * @return
     */
    private String getTitle(String defaultName) {
        // Uses the title of whichever source is set, checked in the order URL, auth, STS. A null
        // or empty title falls back to defaultName.
        String title;
        if (mAliyunLocalSource != null) {
            title = mAliyunLocalSource.getTitle();
        } else if (mAliyunPlayAuth != null) {
            title = mAliyunPlayAuth.getTitle();
        } else if (mAliyunVidSts != null) {
            title = mAliyunVidSts.getTitle();
        } else {
            title = defaultName;
        }
        if (TextUtils.isEmpty(title)) {
            title = defaultName;
        }
        return title;
    }

    /**
     * 获取封面地址
     *
     * @param defaultUri
     * @return
     */
    private String getPostUrl(String defaultUri) {
        // Only a URL source supplies a cover path. Other sources, and an empty path, use
        // defaultUri.
        String coverPath;
        if (mAliyunLocalSource != null) {
            coverPath = mAliyunLocalSource.getCoverPath();
        } else {
            coverPath = defaultUri;
        }
        if (TextUtils.isEmpty(coverPath)) {
            coverPath = defaultUri;
        }
        return coverPath;
    }


    /**
     * 是否是本地播放
     *
     * @return
     */
    private boolean isLocalSource() {
        // Reads the global PlayParameter values, not the current source. "vidsts" is never local.
        // "localSource" counts as local when its URL has no scheme, such as /storage/a.mp4. Any
        // other type leaves scheme null and so counts as local.
        if ("vidsts".equals(PlayParameter.PLAY_PARAM_TYPE)) {
            return false;
        }
        String scheme = null;
        if ("localSource".equals(PlayParameter.PLAY_PARAM_TYPE)) {
            scheme = Uri.parse(PlayParameter.PLAY_PARAM_URL).getScheme();
        }
        return scheme == null;
    }

    /**
     * 是否是网络播放
     *
     * @return
     */
    private boolean isUrlSource() {
        // True for any type other than "vidsts" whose global URL parses with a scheme, such as
        // https.
        if ("vidsts".equals(PlayParameter.PLAY_PARAM_TYPE)) {
            return false;
        }
        return Uri.parse(PlayParameter.PLAY_PARAM_URL).getScheme() != null;
    }


    /**
     * 获取总时长
     *
     * @return
     */
    public int getDuration() {
        // Milliseconds from the player, narrowed to int, or 0 after release.
        if (mAliyunVodPlayer != null) {
            return (int) mAliyunVodPlayer.getDuration();
        } else {
            return 0;
        }

    }

    /**
     * 获取当前进度
     *
     * @return
     */
    public int getCurrentPosition() {

        // Unlike getmCurrentPosition, this reads the control bar and returns whole seconds.
        // Example: 125,400 ms gives 125.
        if (mControlView != null) {
            return (mControlView.getVideoPosition() / 1000);
        }
        return 0;
    }

    public void showErrorTipView(int errorCode, String errorEvent, String errorMsg) {
        // Pauses, then stops the player, so an error leaves nothing playing. The bar is set to
        // not-playing even without a tips view.
        pause();
        stop();
        if (mControlView != null) {
            mControlView.setPlayState(AliControlView.PlayState.NotPlaying);
        }
        if (mTipsView != null) {
            // The End hide type is also used for completion. The cover is hidden so the error tip
            // is shown over the surface.
            mGestureView.hide(ViewAction.HideType.End);
            mControlView.hide(ViewAction.HideType.End);
            mCoverView.setVisibility(GONE);
            mTipsView.showErrorTipView(errorCode, errorEvent, errorMsg);
        }
    }

    private void hideErrorTipView() {
        if (mTipsView != null) {
            mTipsView.hideErrorTipView();
        }
    }

    /**
     * 添加子view控件
     *
     * @param view
     */
    private void addSubView(View view) {
        // Full-size layer. Each call lands above the children added before it.
        this.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    private void addSubViewByCenter(View view) {
        // Wrap-content and centred, used for the thumbnail preview.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.addView(view, params);
    }

    private void addSubViewBelow(View view, View below) {
        // Posting waits until `below` has been laid out, so its measured height is real when used
        // as the top margin.
        below.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = below.getMeasuredHeight();
                AliVideoPlayerView.this.addView(view, params);
            }
        });
    }


    /**
     * 设置屏幕
     *
     * @param mode
     * @param isReversePortrait
     */
    public void changeScreenMode(AliyunScreenMode mode, boolean isReversePortrait) {

        // Either rotates the Activity or resizes this view, depending on whether a portrait-lock
        // listener is set, then updates the control bar, speed menu and host.
        Logger.d(TAG, "mIsFullScreenLocked = " + mIsFullScreenLocked + " ， targetMode = " + mode);
        // A lock forces Full whatever mode is requested.
        AliyunScreenMode targetMode = mIsFullScreenLocked ? AliyunScreenMode.Full : mode;

        // The stored mode is written only when the requested mode differs from the current one,
        // and then it takes targetMode. The child views receive targetMode in every case.
        if (mode != mCurrentScreenMode) {
            this.mCurrentScreenMode = targetMode;
        }

        if (mControlView != null) {
            mControlView.setScreenModeStatus(targetMode);
        }

        if (mSpeedView != null) {
            mSpeedView.setScreenMode(targetMode);
        }
        Context context = getContext();
        if (context instanceof Activity) {
            if (targetMode == AliyunScreenMode.Full) {
                // With no portrait-lock listener the Activity is rotated. With one, orientation is
                // left alone and only this view's LayoutParams change: it fills the parent in
                // Full, and in Small its height is 16:9 of the screen width.
                if (getLockPortraitMode() == null) {
                    if (isReversePortrait) {
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else {
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                } else {
                    ViewGroup.LayoutParams aliVideoPlayerViewLayoutParams = getLayoutParams();
                    aliVideoPlayerViewLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    aliVideoPlayerViewLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;

                }
            } else if (targetMode == AliyunScreenMode.Small) {
                if (getLockPortraitMode() == null) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    ViewGroup.LayoutParams aliVideoPlayerViewLayoutParams = getLayoutParams();
                    // Example: a 1080 px wide screen gives 1080 × 9 / 16 = 607.5, truncated to 607
                    // px.
                    aliVideoPlayerViewLayoutParams.height = (int) (ScreenUtils.getWidth(context) * 9.0f / 16);
                    aliVideoPlayerViewLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                }
            }
        }

        // The host receives the requested mode, not targetMode. The tips view adapts to the new
        // orientation only when a screen-change listener is set.
        if (mOnScreenChangeListener != null) {
            mOnScreenChangeListener.onScreenChange(mode == AliyunScreenMode.Full);
            mTipsView.setScreenOrientationChange(mode);
        }
    }

    /**
     * get mode
     *
     * @return
     */
    public AliyunScreenMode getScreenMode() {
        return mCurrentScreenMode;
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener preparedListener) {
        this.mOutPreparedListener = preparedListener;
    }


    public void setOnErrorListener(IPlayer.OnErrorListener errorListener) {
        this.mOutErrorListener = errorListener;
    }

    public void setOnInfoListener(IPlayer.OnInfoListener infoListener) {
        this.mOutInfoListener = infoListener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener completionListener) {
        this.mOutCompletionListener = completionListener;
    }

    public void setOnChangeQualityListener(OnChangeQualityListener changeQualityListener) {
        this.mOutChangeQualityListener = changeQualityListener;
    }

    public void setOnAutoPlayListener(OnAutoPlayListener autoPlayListener) {
        this.mOutAutoPlayListener = autoPlayListener;
    }

    public void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener timeExpiredErrorListener) {
        this.mOutTimeExpiredErrorListener = timeExpiredErrorListener;
    }

    public void setOnFirstFrameStartListener(IPlayer.OnRenderingStartListener onRenderingStartListener) {
        this.mOutFirstFrameStartListener = onRenderingStartListener;
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        this.mOuterSeekCompleteListener = onSeekCompleteListener;
    }

    public void setOnStoppedListener(OnStoppedListener onStoppedListener) {
        this.mOnStoppedListener = onStoppedListener;
    }

    public void setOnLoadingListener(LoadingStatusListener loadingListener) {
        this.mLoadingStatusListener = loadingListener;
    }

    /**
     * Meant for waiting on a seek's buffering. It receives only onLoadingEnd, after the main
     * loading listener.
     */
    public void setmLoadingSeekToStatusListener(LoadingStatusListener loadingSeekToListener) {
        this.mLoadingSeekToStatusListener = loadingSeekToListener;
    }

    /**
     * Detaches the seek loading listener so later loading ends are not reported to it.
     */
    public void removeSeekToLoading() {
        this.mLoadingSeekToStatusListener = null;
    }

    /**
     * 设置seidata数据
     *
     * @param seiDataListener
     */
    public void setSeiDataListener(IPlayer.OnSeiDataListener seiDataListener) {
        this.mOutSeiDataListener = seiDataListener;
    }

    public void setOnVideoSizeChangedListener(IPlayer.OnVideoSizeChangedListener listener) {
        // Passed straight to the player rather than stored, so it must be set after construction
        // and before onDestroy, and it replaces any earlier listener.
        if (mAliyunVodPlayer != null)
            mAliyunVodPlayer.setOnVideoSizeChangedListener(listener);
    }


    public void setAuthInfo(VidAuth vidAuth) {
        if (mAliyunVodPlayer == null) {
            return;
        }
        // Resetting stops the player before the new source is set, so the previous video does not
        // keep playing during preparation.
        clearAllSource();
        reset();
        this.mAliyunPlayAuth = vidAuth;
        if (mControlView != null) {
            // The force-quality flag comes from the auth source itself.
            mControlView.setForceQuality(mAliyunPlayAuth.isForceQuality());
        }

        prepareAuth(vidAuth);
    }

    public void prepareAuth(VidAuth vidAuth) {
        if (mTipsView != null) {
            mTipsView.showNetLoadingTipView();
        }
        if (mControlView != null) {
            mControlView.setIsMtsSource(false);
        }
        if (mQualityView != null) {
            mQualityView.setIsMtsSource(false);
        }

        // Also remembers the source, so continue-play and reTry reach this method again with the
        // same auth.
        this.mAliyunPlayAuth = vidAuth;
        mAliyunVodPlayer.setDataSource(mAliyunPlayAuth);
        mAliyunVodPlayer.prepare();
        // mPlayerState is set to prepared without waiting for the SDK's prepared callback, and
        // start() then calls the player's start straight away.
        mPlayerState = IPlayer.prepared;
        start();
    }

    public void prepareAuth() {
        // Prepares the remembered auth source again without starting it. When none is set, only
        // the loading tip and source flags change.
        if (mTipsView != null) {
            mTipsView.showNetLoadingTipView();
        }
        if (mControlView != null) {
            mControlView.setIsMtsSource(false);
        }
        if (mQualityView != null) {
            mQualityView.setIsMtsSource(false);
        }
        if (mAliyunPlayAuth != null) {
            mAliyunVodPlayer.setDataSource(mAliyunPlayAuth);
            mAliyunVodPlayer.prepare();
            mPlayerState = IPlayer.prepared;
        }
    }

    /**
     * Forgets every remembered source. It is called only together with reset() from the set*
     * methods.
     */
    private void clearAllSource() {
        mAliyunPlayAuth = null;
        mAliyunVidSts = null;
        mAliyunLocalSource = null;
    }

    /**
     * 设置资源的标题
     *
     * @param title
     */
    public void setResourceTitle(String title) {
        if (mControlView != null) {
            mControlView.updateTitleView(title);
        }
    }

    /**
     * 设置播放速度文字以及播放速度
     *
     * @param speed
     * @param speedStr
     */
    public void setSpeedStr(float speed, String speedStr) {
        // Keeps the label, the player's rate and the speed menu's selection in step. The float is
        // compared exactly, so any value outside the six listed selects Normal in the menu while
        // the player still uses the given speed.
        if (mControlView != null) {
            mControlView.setSpeedStr(speedStr);
        }
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setSpeed(speed);
        }
        AliSpeedView.SpeedValue speedValue = AliSpeedView.SpeedValue.Normal;
        if (speed == 0.5f) {
            speedValue = AliSpeedView.SpeedValue.Half;
        } else if (speed == 0.75f) {
            speedValue = AliSpeedView.SpeedValue.ThreeQuartern;

        } else if (speed == 1.0f) {
            speedValue = AliSpeedView.SpeedValue.Normal;
        } else if (speed == 1.25f) {
            speedValue = AliSpeedView.SpeedValue.OneQuartern;
        } else if (speed == 1.5f) {
            speedValue = AliSpeedView.SpeedValue.OneHalf;

        } else if (speed == 2.0f) {
            speedValue = AliSpeedView.SpeedValue.Twice;
        }

        if (mSpeedView != null) {
            mSpeedView.setSpeed(speedValue);
        }
    }

    public void setLocalSource(UrlSource urlSource) {
        if (mAliyunVodPlayer == null) {
            return;
        }
        // Same drop-reset-remember sequence as setAuthInfo. For URL sources force-quality is
        // always turned on.
        clearAllSource();
        reset();
        this.mAliyunLocalSource = urlSource;
        if (mControlView != null) {
            mControlView.setForceQuality(true);
        }

        prepareLocalSource(urlSource);
    }

    public void prepareLocalSource(UrlSource localSource) {
        // Unlike the auth and STS paths, no loading tip is shown. Auto-play is switched on so
        // playback begins when preparation finishes, without a start() call.
        if (mControlView != null) {
            mControlView.setForceQuality(true);
        }
        if (mControlView != null) {
            mControlView.setIsMtsSource(false);
        }
        if (mQualityView != null) {
            mQualityView.setIsMtsSource(false);
        }
        mAliyunVodPlayer.setAutoPlay(true);
        mAliyunVodPlayer.setDataSource(localSource);
        mAliyunVodPlayer.prepare();
    }

    public void prepareLocalSource() {
        if (mControlView != null) {
            mControlView.setForceQuality(true);
        }
        if (mControlView != null) {
            mControlView.setIsMtsSource(false);
        }
        if (mQualityView != null) {
            mQualityView.setIsMtsSource(false);
        }
        // Prepares the remembered URL source again. When none is set only the control flags
        // change, and auto-play is left as it was.
        if (mAliyunLocalSource != null) {
            mAliyunVodPlayer.setAutoPlay(true);
            mAliyunVodPlayer.setDataSource(mAliyunLocalSource);
            mAliyunVodPlayer.prepare();
        }
    }

    public void setVidSts(VidSts vidSts) {
        if (mAliyunVodPlayer == null) {
            return;
        }
        // Same drop-reset-remember sequence as setAuthInfo, taking force-quality from the STS
        // source.
        clearAllSource();
        reset();
        this.mAliyunVidSts = vidSts;
        if (mControlView != null) {
            mControlView.setForceQuality(mAliyunVidSts.isForceQuality());
        }
        prepareVidsts(mAliyunVidSts);
    }

    private void prepareVidsts(VidSts vidSts) {
        // Neither auto-play nor start() is touched here, so playback after preparation depends on
        // the auto-play flag or a later start.
        if (mTipsView != null) {
            mTipsView.showNetLoadingTipView();
        }

        if (mControlView != null) {
            mControlView.setIsMtsSource(false);
        }
        if (mQualityView != null) {
            mQualityView.setIsMtsSource(false);
        }
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setDataSource(vidSts);
            mAliyunVodPlayer.prepare();
        }
    }

    public void setCoverUri(String coverUrl) {
        // A null or empty URL leaves the cover as it was. The image loads asynchronously, but the
        // cover is made visible at once.
        if (mCoverView != null && !TextUtils.isEmpty(coverUrl)) {
            new ImageLoader(mCoverView).loadAsync(coverUrl);
            mCoverView.setVisibility(VISIBLE);
        }
    }

    public void setCoverResource(int resId) {
        if (mCoverView != null) {
            mCoverView.setImageResource(resId);
            // Shown only when the mirrored state is not started.
            mCoverView.setVisibility(isPlaying() ? GONE : VISIBLE);
        }
    }

    public void setPlayingCache(boolean isCache, String saveDir, int duration, long storage) {
        if (mAliyunVodPlayer != null) {
            // duration fills mMaxDurationS and storage, cast to int, fills mMaxSizeMB. The config
            // is ignored after release.
            CacheConfig cacheConfig = new CacheConfig();
            cacheConfig.mDir = saveDir;
            cacheConfig.mMaxDurationS = duration;
            cacheConfig.mMaxSizeMB = (int) storage;
            cacheConfig.mEnable = isCache;

            mAliyunVodPlayer.setCacheConfig(cacheConfig);

        }
    }

    public void setVideoScalingMode(IPlayer.ScaleMode mode) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setScaleMode(mode);
        }
    }

    public void onResume() {

        // While locked, the current device orientation picks the mode again. Because
        // changeScreenMode forces Full under a lock, the result is Full either way.
        if (mIsFullScreenLocked) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                changeScreenMode(AliyunScreenMode.Small, false);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                changeScreenMode(AliyunScreenMode.Full, false);
            }
        }
        // Watching restarts here and stops in onStop, so hosts must call these in pairs. The
        // orientation watchdog exists only if initOrientationWatchdog has run.
        if (mNetWatchdog != null) {
            mNetWatchdog.startWatch();
        }
        if (mOrientationWatchDog != null) {
            mOrientationWatchDog.startWatch();
        }
        resumePlayerState();
    }

    public void onStop() {
        // Stops both watchdogs, then pauses through savePlayerState.
        if (mNetWatchdog != null) {
            mNetWatchdog.stopWatch();
        }
        if (mOrientationWatchDog != null) {
            mOrientationWatchDog.stopWatch();
        }
        savePlayerState();
    }

    private void resumePlayerState() {
        // Resumes for local playback, or when not on a 4G connection. A non-local source on 4G
        // stays paused.
        if (mAliyunVodPlayer == null) {
            return;
        }
        if (isLocalSource() || !NetWatchdog.is4GConnected(getContext())) {
            start();
        }

    }


    private void savePlayerState() {
        // Pauses only. No position or state is saved beyond what pause() sets.
        if (mAliyunVodPlayer == null) {
            return;
        }
        pause();
    }


    public MediaInfo getMediaInfo() {
        if (mAliyunVodPlayer != null) {
            return mAliyunVodPlayer.getMediaInfo();
        }
        return null;
    }

    /**
     * 摧毁
     */
    public void onDestroy() {
        // stop() runs first, while the player still exists, so the hasLoadEnd entry for the
        // current media is removed. Then the player is released and the views are nulled.
        stop();
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.release();
            mAliyunVodPlayer = null;
        }
        mSurfaceView = null;
        mGestureView = null;
        mControlView = null;
        mCoverView = null;
        mGestureDialogManager = null;
        if (mNetWatchdog != null) {
            mNetWatchdog.stopWatch();
        }
        mNetWatchdog = null;
        mTipsView = null;
        mAliyunMediaInfo = null;
        if (mOrientationWatchDog != null) {
            mOrientationWatchDog.destroy();
        }
        mOrientationWatchDog = null;
        if (hasLoadEnd != null) {
            hasLoadEnd.clear();
        }
    }

    public boolean isPlaying() {
        // Based on the mirrored state, which start() sets before the SDK confirms.
        return mPlayerState == IPlayer.started;
    }

    public int getPlayerState() {
        return mPlayerState;
    }

    /**
     * 开始播放
     */
    public void start() {
        // The controls and playing icon change even when the player is gone. The player call and
        // state change only happen if it exists. No current-state check is made, so this also runs
        // right after prepare() in prepareAuth.
        if (mControlView != null) {
            mControlView.show();
            mControlView.setPlayState(AliControlView.PlayState.Playing);
        }
        if (mAliyunVodPlayer == null) {
            return;
        }
        if (mGestureView != null) {
            mGestureView.show();
        }
        mAliyunVodPlayer.start();
        mPlayerState = IPlayer.started;
    }

    /**
     * 暂停播放
     */
    public void pause() {
        // The icon always changes, but the player pauses only from idle, started or prepared.
        // Other states keep their mPlayerState.
        if (mControlView != null) {
            mControlView.setPlayState(AliControlView.PlayState.NotPlaying);
        }
        if (mAliyunVodPlayer == null) {
            return;
        }
        Log.d("yxm", "----------------------mPlayerState-------------" + mPlayerState);
        if (mPlayerState == IPlayer.idle || mPlayerState == IPlayer.started || mPlayerState == IPlayer.prepared) {
            mAliyunVodPlayer.pause();
            mPlayerState = IPlayer.paused;
        }
    }

    public void stop() {
        // MediaInfo is read before stopping, so the same key that sourceVideoPlayerLoadingEnd put
        // can be removed. With no player the key is null, and HashMap's remove(null) just finds
        // nothing.
        AliPlayer vodPlayer = mAliyunVodPlayer;
        MediaInfo mediaInfo = null;
        if (vodPlayer != null && hasLoadEnd != null) {
            mediaInfo = vodPlayer.getMediaInfo();
        }
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.stop();
        }
        if (mControlView != null) {
            mControlView.setPlayState(AliControlView.PlayState.NotPlaying);
        }
        // Marks the current media as no longer loaded-to-end.
        if (hasLoadEnd != null) {
            hasLoadEnd.remove(mediaInfo);
        }
    }

    public void seekTo(int mss) {
        if (mAliyunVodPlayer == null) {
            return;
        }
        // Stays true until sourceVideoPlayerSeekComplete clears it, and blocks position updates on
        // the bar until then.
        inSeek = true;
        realySeekToFunction(mss);
    }

    private void realySeekToFunction(int mss) {
        if (mAliyunVodPlayer == null) {
            return;
        }
        isAutoAccurate(mss);
        // Starts the player right after queuing the seek, so any seek through here resumes
        // playback. mPlayerState is left for the state callback to update.
        mAliyunVodPlayer.start();
        if (mControlView != null) {
            mControlView.setPlayState(AliControlView.PlayState.Playing);
        }
    }

    private void isAutoAccurate(int mss) {
        Log.d("yxm", "-------------------isAutoAccurate-------------position---" + mss);
        // An accurate seek one millisecond before targets above 1 ms. Example: 60,000 seeks to
        // 59,999, while 1 and 0 seek to themselves.
        if (mss > 1) {
            mAliyunVodPlayer.seekTo(mss - 1, IPlayer.SeekMode.Accurate);
        } else {
            mAliyunVodPlayer.seekTo(mss, IPlayer.SeekMode.Accurate);
        }
    }


    public void setTitleBarCanShow(boolean isCanShow) {
        if (mControlView != null) {
            mControlView.setTitleBarCanShow(isCanShow);
        }
    }

    public void setControlBarCanShow(boolean isCanShow) {
        if (mControlView != null) {
            mControlView.setControlBarCanShow(isCanShow);
        }
    }


    public String getSDKVersion() {
        return AliPlayerFactory.getSdkVersion();
    }

    public SurfaceView getPlayerView() {
        return mSurfaceView;
    }


    public void setAutoPlay(boolean autoPlay) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setAutoPlay(autoPlay);
        }
    }

    /**
     * 锁定竖屏
     *
     * @param lockPortraitListener
     */
    public void setLockPortraitMode(LockPortraitListener lockPortraitListener) {
        // Any non-null listener makes changeScreenMode resize this view instead of rotating the
        // Activity, and keeps changedToPortrait from leaving Full.
        mLockPortraitListener = lockPortraitListener;
    }

    public LockPortraitListener getLockPortraitMode() {
        return mLockPortraitListener;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In Full, every key except volume up, volume down and Home asks for portrait and returns
        // false. changedToPortrait still does nothing under a lock or a portrait-lock listener.
        // When locked, non-Home keys also return false.
        if (mCurrentScreenMode == AliyunScreenMode.Full
                && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN
                && keyCode != KeyEvent.KEYCODE_VOLUME_UP
                && keyCode != KeyEvent.KEYCODE_HOME) {
            changedToPortrait(true);
            return false;

        }
        if (mIsFullScreenLocked && KeyEvent.KEYCODE_HOME != keyCode) {
            return false;
        }
        return true;
    }

    public void snapShot() {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.snapshot();
        }
    }

    public void setCirclePlay(boolean isCirclePlay) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setLoop(isCirclePlay);
        }

    }

    public void setRenderMirrorMode(IPlayer.MirrorMode mode) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setMirrorMode(mode);
        }
    }

    public void setRenderRotate(IPlayer.RotateMode mode) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setRotateMode(mode);
        }
    }

    public interface OnTimeExpiredErrorListener {
        void onTimeExpiredError();
    }


    /**
     * Receives mPlayerState after the toggle. For example, tapping while started passes paused.
     */
    public interface OnPlayStateBtnClickListener {
        void onPlayBtnClick(int playerState);
    }

    public void setOnPlayStateBtnClickListener(OnPlayStateBtnClickListener onPlayStateBtnClickListener) {
        this.onPlayStateBtnClickListener = onPlayStateBtnClickListener;
    }


    public void setOnSeekStartListener(OnSeekStartListener onSeekStartListener) {
        this.onSeekStartListener = onSeekStartListener;
    }

    /**
     * Fires after a control-bar drag ends and its seek has been issued, not when the drag begins.
     * Gesture drags do not call it.
     */
    public interface OnSeekStartListener {
        void onSeekStart(int position);
    }

    /**
     * Called after mPlayerState has taken the new SDK state.
     */
    public interface OnStateChangedListener {
        void onStateChanged(int newState);
    }

    public void setOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
        this.onStateChangedListener = onStateChangedListener;
    }


    /**
     * 横竖屏选择
     *
     * @param orientationChangeListener
     */
    public void setOrientationChangeListener(OnOrientationChangeListener orientationChangeListener) {
        this.orientationChangeListener = orientationChangeListener;
    }

    /**
     * The boolean is the isLand or isPortrait value of the orientation callback, and currentMode
     * is the mode after any change it caused.
     */
    public interface OnOrientationChangeListener {
        void orientationChange(boolean from, AliyunScreenMode currentMode);
    }

    public void setmOnPlayerViewClickListener(OnPlayerViewClickListener onPlayerViewClickListener) {
        this.mOnPlayerViewClickListener = onPlayerViewClickListener;
    }

    /**
     * 主题颜色
     */
    public enum Theme {
        Blue, Green, Orange, Red
    }

    public void setNetConnectedListener(NetConnectedListener netConnectedListener) {
        this.mNetConnectedListener = netConnectedListener;
    }


    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }


    /**
     * Typed as AliControlView.OnShowMoreClickListener. The nested OnShowMoreClickListener declared
     * below is a separate interface.
     */
    private AliControlView.OnShowMoreClickListener mOutOnShowMoreClickListener;

    public void setOnShowMoreClickListener(AliControlView.OnShowMoreClickListener onShowMoreClickListener) {
        this.mOutOnShowMoreClickListener = onShowMoreClickListener;
    }

    public interface OnShowMoreClickListener {
        void showMore();
    }

    public void setOnScreenBrightness(OnScreenBrightnessListener onScreenBrightnessListener) {
        this.mOnScreenBrightnessListener = onScreenBrightnessListener;

    }

    public MediaInfo getCurrentMediaInfo() {
        return mAliyunMediaInfo;
    }


    public interface OnScreenBrightnessListener {
        void onScreenBrightness(int screenBrightness);
    }


    public void setScreenBrightness(int screenBrightness) {
        // Only stored and returned by the getter. Nothing here applies it to the window.
        this.mScreenBrightness = screenBrightness;
    }

    public int getScreenBrightness() {
        return mScreenBrightness;
    }


    private void sourceVideoPlayerPrepared() {
        // Thumbnail state is cleared first, so the previous video's preview cannot appear before
        // the new helper prepares.
        mThumbnailPrepareSuccess = false;
        if (mThumbnailView != null) {
            mThumbnailView.setThumbnailPicture(null);
        }
        if (mAliyunVodPlayer == null) {
            return;
        }
        mAliyunMediaInfo = mAliyunVodPlayer.getMediaInfo();


        // Without media info the method stops here. The controls stay hidden, the loading tip
        // stays up and the host's prepared listener is not called.
        if (mAliyunMediaInfo == null) {
            return;
        }

        List<Thumbnail> listThumbnail = mAliyunMediaInfo.getThumbnailList();
        // Only the first thumbnail entry's URL is used. Preparation is asynchronous, and its
        // result sets mThumbnailPrepareSuccess.
        if (listThumbnail != null && listThumbnail.size() > 0) {
            mThumbnailHelper = new ThumbnailHelper(listThumbnail.get(0).mURL);
            mThumbnailHelper.setOnPrepareListener(new ThumbnailHelper.OnPrepareListener() {
                @Override
                public void onPrepareSuccess() {
                    mThumbnailPrepareSuccess = true;
                }

                @Override
                public void onPrepareFail() {
                    mThumbnailPrepareSuccess = false;
                }
            });
            mThumbnailHelper.prepare();

            // The listener is attached after prepare() and serves every later
            // requestBitmapAtPosition call. Failures are ignored, and the old picture stays.
            mThumbnailHelper.setOnThumbnailGetListener(new ThumbnailHelper.OnThumbnailGetListener() {
                @Override
                public void onThumbnailGetSuccess(long positionMs, ThumbnailBitmapInfo bitmapInfo) {
                    if (bitmapInfo != null && bitmapInfo.getThumbnailBitmap() != null) {
                        Bitmap bitmap = bitmapInfo.getThumbnailBitmap();
                        mThumbnailView.setTime(TimeFormater.formatMs(positionMs));
                        mThumbnailView.setThumbnailPicture(bitmap);
                    }
                }

                @Override
                public void onThumbnailGetFail(long positionMs, String errorMsg) {
                }
            });

        }
        // The player's duration, in milliseconds, is written into the media info before it goes to
        // the control bar.
        mSourceDuration = mAliyunVodPlayer.getDuration();
        mAliyunMediaInfo.setDuration((int) mSourceDuration);

        // "FD" is the label used when no VOD track is current.
        String currentQuality = "FD";

        TrackInfo trackInfo = mAliyunVodPlayer.currentTrack(TrackInfo.Type.TYPE_VOD);
        if (trackInfo != null) {
            currentQuality = trackInfo.getVodDefinition();

        }
        mControlView.setMediaInfo(mAliyunMediaInfo, currentQuality);

        mControlView.setHideType(ViewAction.HideType.Normal);

        mGestureView.setHideType(ViewAction.HideType.Normal);
        mGestureView.show();


        if (mTipsView != null) {
            mTipsView.hideNetLoadingTipView();
        }
        mSurfaceView.setVisibility(View.VISIBLE);
        // The host hears prepared only after the overlays are ready and the loading tip is hidden.
        if (mOutPreparedListener != null) {
            mOutPreparedListener.onPrepared();
        }
    }


    /**
     * Public, unlike the other forwarders, but it behaves the same: it does nothing once the view
     * is collected.
     */
    public static class VideoPlayerPreparedListener implements IPlayer.OnPreparedListener {
        private WeakReference<AliVideoPlayerView> weakReference;

        public VideoPlayerPreparedListener(AliVideoPlayerView view) {
            weakReference = new WeakReference<>(view);
        }

        @Override
        public void onPrepared() {
            AliVideoPlayerView videoPlayerView = weakReference.get();
            if (videoPlayerView != null) {
                videoPlayerView.sourceVideoPlayerPrepared();
            }
        }
    }

    private void sourceVideoPlayerError(ErrorInfo errorInfo) {
        if (mTipsView != null) {
            mTipsView.hideAll();
        }
        // Any full-screen lock is released before the error tip appears.
        lockScreen(false);
        // The error code is passed both as a number and as hex text. For example, a value of 255
        // becomes "ff".
        showErrorTipView(errorInfo.getCode().getValue(), Integer.toHexString(errorInfo.getCode().getValue()), errorInfo.getMsg());
        if (mOutErrorListener != null) {
            mOutErrorListener.onError(errorInfo);
        }
    }

    private static class VideoPlayerErrorListener implements IPlayer.OnErrorListener {
        private WeakReference<AliVideoPlayerView> weakReference;

        public VideoPlayerErrorListener(AliVideoPlayerView view) {
            weakReference = new WeakReference<>(view);
        }

        @Override
        public void onError(ErrorInfo info) {
            AliVideoPlayerView videoPlayerView = weakReference.get();
            if (videoPlayerView != null) {

                videoPlayerView.sourceVideoPlayerError(info);
            }

        }

    }

    private void sourceVideoPlayerLoadingBegin() {
        // Shows the buffering tip. It is hidden by 100 percent progress or by loading end.
        if (mTipsView != null) {
            mTipsView.showBufferLoadingTipView();
        }
    }

    /**
     * For each loading event the view's own handling runs before the host's listener. Loading end
     * also notifies the seek-to listener.
     */
    private static class VideoPlayerLoadingStatusListener implements IPlayer.OnLoadingStatusListener {
        private WeakReference<AliVideoPlayerView> weakReference;

        public VideoPlayerLoadingStatusListener(AliVideoPlayerView view) {
            weakReference = new WeakReference<>(view);
        }

        @Override
        public void onLoadingBegin() {
            AliVideoPlayerView videoPlayerView = weakReference.get();
            if (videoPlayerView != null) {
                videoPlayerView.sourceVideoPlayerLoadingBegin();
                if (videoPlayerView.mLoadingStatusListener != null) {
                    videoPlayerView.mLoadingStatusListener.onLoadingBegin();
                }
            }

        }

        @Override
        public void onLoadingProgress(int percent, float netSpeed) {
            AliVideoPlayerView videoPlayerView = weakReference.get();

            if (videoPlayerView != null) {
                videoPlayerView.sourceVideoPlayerLoadingProgress(percent);
                if (videoPlayerView.mLoadingStatusListener != null) {
                    videoPlayerView.mLoadingStatusListener.onLoadingProgress(percent, netSpeed);
                }
            }

        }

        @Override
        public void onLoadingEnd() {
            AliVideoPlayerView videoPlayerView = weakReference.get();

            if (videoPlayerView != null) {
                videoPlayerView.sourceVideoPlayerLoadingEnd();
                if (videoPlayerView.mLoadingStatusListener != null) {
                    videoPlayerView.mLoadingStatusListener.onLoadingEnd();
                }
                if (videoPlayerView.mLoadingSeekToStatusListener != null) {
                    videoPlayerView.mLoadingSeekToStatusListener.onLoadingEnd();
                }
            }

        }
    }


    private void sourceVideoPlayerLoadingProgress(int percent) {
        if (mTipsView != null) {
            mTipsView.updateLoadingPercent(percent);
            // At 100 percent the buffering tip is hidden without waiting for onLoadingEnd.
            if (percent == 100) {
                mTipsView.hideBufferLoadingTipView();
            }
        }
    }

    private void sourceVideoPlayerLoadingEnd() {
        if (mTipsView != null) {
            mTipsView.hideBufferLoadingTipView();
        }
        // An error tip is cleared only when playback is running.
        if (isPlaying()) {
            if (mTipsView != null) {
                mTipsView.hideErrorTipView();
            }
        }
        // Records the current media, which may be null, and sends message 1. The handler calls
        // onStop only if it received a message 0 earlier.
        hasLoadEnd.put(mAliyunMediaInfo, true);
        vodPlayerLoadEndHandler.sendEmptyMessage(1);
    }

    /**
     * 播放器状态监听
     * @param newState 播放器新状态
     */
    private void sourceVideoPlayerStateChanged(int newState) {
        // Replaces any value set directly by start or pause with the SDK's state.
        mPlayerState = newState;
        // Stopped notifies the host's stopped listener, and started sets the playing icon. Other
        // states leave the control bar alone.
        if (newState == IPlayer.stopped) {
            if (mOnStoppedListener != null) {
                mOnStoppedListener.onStop();
            }
        } else if (mPlayerState == IPlayer.started) {
            if (mControlView != null) {
                mControlView.setPlayState(AliControlView.PlayState.Playing);
            }
        }
    }

    /**
     * Internal handling runs first, so the host's state listener sees mPlayerState already
     * updated.
     */
    private static class VideoPlayerStateChangedListener implements IPlayer.OnStateChangedListener {
        private WeakReference<AliVideoPlayerView> weakReference;

        public VideoPlayerStateChangedListener(AliVideoPlayerView view) {
            weakReference = new WeakReference<>(view);
        }

        @Override
        public void onStateChanged(int newState) {
            AliVideoPlayerView videoPlayerView = weakReference.get();
            if (videoPlayerView != null) {
                videoPlayerView.sourceVideoPlayerStateChanged(newState);
                if (videoPlayerView.onStateChangedListener != null) {
                    videoPlayerView.onStateChangedListener.onStateChanged(newState);
                }
            }
        }
    }


    private void sourceVideoPlayerCompletion() {
        // Clearing inSeek lets a later drag or replay begin from a clean state.
        inSeek = false;
        if (mTipsView != null) {
            // The layers are hidden with End and the speed menu is closed before the replay tip is
            // shown for the current screen mode.
            mGestureView.hide(ViewAction.HideType.End);
            mControlView.hide(ViewAction.HideType.End);
            mSpeedView.onlyHide();
            mTipsView.showReplayTipView(mCurrentScreenMode);
        }
        if (mOutCompletionListener != null) {
            mOutCompletionListener.onCompletion();
        }
    }

    private static class VideoPlayerCompletionListener implements IPlayer.OnCompletionListener {
        private WeakReference<AliVideoPlayerView> weakReference;

        public VideoPlayerCompletionListener(AliVideoPlayerView view) {
            weakReference = new WeakReference<>(view);
        }

        @Override
        public void onCompletion() {
            AliVideoPlayerView videoPlayerView = weakReference.get();
            if (videoPlayerView != null) {
                videoPlayerView.sourceVideoPlayerCompletion();
            }

        }

    }

    /**
     * 监听播放信息
     * @param infoBean
     */
    private void sourceVideoPlayerInfo(InfoBean infoBean) {

        // Auto-play start, network retry, buffered position and current position are handled here.
        // Only other codes reach the host's info listener, so the host never receives position
        // events through it.
        if (infoBean.getCode() == InfoCode.AutoPlayStart) {
            if (mControlView != null) {
                mControlView.setPlayState(AliControlView.PlayState.Playing);
            }
            if (mOutAutoPlayListener != null) {
                mOutAutoPlayListener.onAutoPlayStarted();
            }

        } else if (infoBean.getCode() == InfoCode.NetworkRetry) {
            if (mAliyunVodPlayer != null) {
                // On a network-retry notice the player reloads its current source.
                mAliyunVodPlayer.reload();
            }
        } else if (infoBean.getCode() == InfoCode.BufferedPosition) {//是指缓冲进度
            // The buffered position in milliseconds is narrowed to int for the bar.
            mVideoBufferedPosition = infoBean.getExtraValue();
            mControlView.setVideoBufferPosition((int) mVideoBufferedPosition);
        } else if (infoBean.getCode() == InfoCode.CurrentPosition) {//为当前播放进度
            mCurrentPosition = infoBean.getExtraValue();
            // The bar follows playback only when no seek is pending and the state is started, so a
            // drag or a pause keeps the position shown.
            if (mControlView != null && !inSeek && mPlayerState == IPlayer.started) {
                mControlView.setVideoPosition((int) mCurrentPosition);
            }
            // The host receives whole seconds. Example: 125,400 ms becomes 125.
            if (reTryOnListener != null) {
                reTryOnListener.onVideoTimeUpdate(mCurrentPosition / 1000);
            }
        } else if (infoBean.getCode() == InfoCode.AutoPlayStart) {
            if (mControlView != null) {
                mControlView.setPlayState(AliControlView.PlayState.Playing);
            }
            if (mOutAutoPlayListener != null) {
                mOutAutoPlayListener.onAutoPlayStarted();
            }
        } else {
            if (mOutInfoListener != null) {
                mOutInfoListener.onInfo(infoBean);
            }
        }

    }

    private static class VideoPlayerInfoListener implements IPlayer.OnInfoListener {
        private WeakReference<AliVideoPlayerView> weakReference;

        public VideoPlayerInfoListener(AliVideoPlayerView view) {
            weakReference = new WeakReference<>(view);
        }

        @Override
        public void onInfo(InfoBean infoBean) {
            AliVideoPlayerView videoPlayerView = weakReference.get();
            if (videoPlayerView != null) {
                videoPlayerView.sourceVideoPlayerInfo(infoBean);
            }

        }

    }

    private void sourceVideoPlayerOnVideoRenderingStart() {
        // The first rendered frame hides the cover before the host is notified.
        this.mCoverView.setVisibility(GONE);
        if (mOutFirstFrameStartListener != null) {
            mOutFirstFrameStartListener.onRenderingStart();
        }
    }

    private static class VideoPlayerRenderingStartListener implements IPlayer.OnRenderingStartListener {
        private WeakReference<AliVideoPlayerView> weakReference;

        public VideoPlayerRenderingStartListener(AliVideoPlayerView view) {
            weakReference = new WeakReference<>(view);
        }

        @Override
        public void onRenderingStart() {
            AliVideoPlayerView videoPlayerView = weakReference.get();
            if (videoPlayerView != null) {
                videoPlayerView.sourceVideoPlayerOnVideoRenderingStart();
            }
        }

    }

    private void sourceVideoPlayerTrackInfoChangedSuccess(TrackInfo trackInfo) {

        // Only VOD track changes count. The quality label is updated, playback restarts through
        // start(), and the host receives "TYPE_VOD".
        if (trackInfo.getType() == TrackInfo.Type.TYPE_VOD) {
            mControlView.setCurrentQuality(trackInfo.getVodDefinition());
            start();
            if (mTipsView != null) {
                mTipsView.hideNetLoadingTipView();
            }
            if (mOutChangeQualityListener != null) {
                mOutChangeQualityListener.onChangeQualitySuccess(TrackInfo.Type.TYPE_VOD.name());
            }

        }

    }

    /**
     * Returns null after release. Otherwise it returns the player's current config.
     */
    public PlayerConfig getPlayerConfig() {
        if (mAliyunVodPlayer != null) {
            return mAliyunVodPlayer.getConfig();
        }
        return null;
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setConfig(playerConfig);
        }
    }


    private static class VideoPlayerTrackChangedListener implements IPlayer.OnTrackChangedListener {
        private WeakReference<AliVideoPlayerView> weakReference;

        public VideoPlayerTrackChangedListener(AliVideoPlayerView view) {
            weakReference = new WeakReference<>(view);
        }

        @Override
        public void onChangedSuccess(TrackInfo trackInfo) {
            AliVideoPlayerView videoPlayerView = weakReference.get();
            if (videoPlayerView != null) {
                videoPlayerView.sourceVideoPlayerTrackInfoChangedSuccess(trackInfo);
            }
        }

        @Override
        public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {
            AliVideoPlayerView videoPlayerView = weakReference.get();
            if (videoPlayerView != null) {
                videoPlayerView.sourceVideoPlayerTrackInfoChangedFail(trackInfo, errorInfo);
            }
        }

    }

    private void sourceVideoPlayerTrackInfoChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {
        // A failed switch hides the loading tip, stops playback and reports code 0 with the SDK's
        // message.
        if (mTipsView != null) {
            mTipsView.hideNetLoadingTipView();
        }
        stop();
        if (mOutChangeQualityListener != null) {
            mOutChangeQualityListener.onChangeQualityFail(0, errorInfo.getMsg());
        }
    }

    private void sourceVideoPlayerSeekComplete() {
        // Clearing the flag lets CurrentPosition events move the bar again.
        inSeek = false;
        if (mOuterSeekCompleteListener != null) {
            mOuterSeekCompleteListener.onSeekComplete();
        }
    }

    private static class VideoPlayerOnSeekCompleteListener implements IPlayer.OnSeekCompleteListener {
        private WeakReference<AliVideoPlayerView> weakReference;

        public VideoPlayerOnSeekCompleteListener(AliVideoPlayerView view) {
            weakReference = new WeakReference<>(view);
        }

        @Override
        public void onSeekComplete() {
            AliVideoPlayerView videoPlayerView = weakReference.get();
            if (videoPlayerView != null) {
                videoPlayerView.sourceVideoPlayerSeekComplete();
            }

        }

    }

    private void sourceVideoPlayerSeiData(int type, byte[] data) {
        // SEI payloads are handed to the host unchanged. They are dropped when no listener is set.
        if (mOutSeiDataListener != null) {
            mOutSeiDataListener.onSeiData(type, data);

        }

    }

    private static class VideoPlayerOnSeiDataListener implements IPlayer.OnSeiDataListener {
        private WeakReference<AliVideoPlayerView> weakReference;

        public VideoPlayerOnSeiDataListener(AliVideoPlayerView view) {
            weakReference = new WeakReference<>(view);
        }

        @Override
        public void onSeiData(int type, byte[] data) {
            AliVideoPlayerView videoPlayerView = weakReference.get();
            if (videoPlayerView != null) {
                videoPlayerView.sourceVideoPlayerSeiData(type, data);
            }

        }

    }

    /**
     * Forwards network changes to the view's private handlers. Events are dropped once the view is
     * collected.
     */
    private static class MyNetChangeListener implements NetWatchdog.NetChangeListener {
        private WeakReference<AliVideoPlayerView> viewWeakReference;

        public MyNetChangeListener(AliVideoPlayerView view) {
            this.viewWeakReference = new WeakReference<>(view);
        }

        @Override
        public void onWifiTo4G() {
            AliVideoPlayerView videoPlayerView = viewWeakReference.get();
            if (videoPlayerView != null) {
                videoPlayerView.onWifiTo4G();
            }
        }

        @Override
        public void on4GToWifi() {
            AliVideoPlayerView videoPlayerView = viewWeakReference.get();
            if (videoPlayerView != null) {
                videoPlayerView.on4GToWifi();
            }
        }

        @Override
        public void onNetDisconnected() {
            AliVideoPlayerView videoPlayerView = viewWeakReference.get();
            if (videoPlayerView != null) {
                videoPlayerView.onNetDisconnected();
            }
        }
    }

    /**
     * An inner class, so it reaches the host listener through the enclosing view. The constructor
     * argument is not kept.
     */
    private class MyNetConnectedListener implements NetWatchdog.NetConnectedListener {
        public MyNetConnectedListener(AliVideoPlayerView aliVideoPlayerView) {

        }

        @Override
        public void onReNetConnected(boolean isReconnect) {
            if (mNetConnectedListener != null) {
                mNetConnectedListener.onReNetConnected(isReconnect);
            }
        }

        @Override
        public void onNetUnConnected() {
            if (mNetConnectedListener != null) {
                mNetConnectedListener.onNetUnConnected();
            }
        }
    }

    private void initGuideView() {

    }

    /**
     * intentPause persists between messages. Message 0 arms it. Message 1, sent on every loading
     * end, calls the view's onStop, which pauses and stops the watchdogs, and then disarms it.
     */
    private static class VodPlayerLoadEndHandler extends Handler {
        private boolean intentPause;
        private WeakReference<AliVideoPlayerView> weakReference;

        public VodPlayerLoadEndHandler(AliVideoPlayerView videoPlayerView) {
            weakReference = new WeakReference<>(videoPlayerView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only arms the flag. Nothing is paused until the next loading-end message arrives.
            if (msg.what == 0) {
                intentPause = true;
            }
            // Ignored when the view has been collected or the flag is not armed.
            if (msg.what == 1) {
                AliVideoPlayerView videoPlayerView = weakReference.get();
                if (videoPlayerView != null) {
                    if (intentPause) {
                        videoPlayerView.onStop();
                        intentPause = false;
                    }
                }
            }
        }
    }

    public void setOnScreenChangeListener(OnScreenChangeListener listener) {
        this.mOnScreenChangeListener = listener;
    }

    public interface OnFinishListener {
        void onFinishClick();
    }

    public interface LoadingStatusListener {
        void onLoadingBegin();

        void onLoadingEnd();

        void onLoadingProgress(int percent, float netSpeed);
    }

    public interface createSuccessListener {
        void createSuccess();
    }

    public Map<String, String> getAllDebugInfo() {
        return null;
    }

    public boolean isDownLoadVideo() {
        return isDownLoadVideo;
    }

    public AliControlView getmControlView() {
        return mControlView;
    }

    public void setmControlView(AliControlView mControlView) {
        this.mControlView = mControlView;
    }

    /**
     * The last playback position in milliseconds, taken from a CurrentPosition info event. reset()
     * sets it back to 0.
     */
    public long getmCurrentPosition() {
        return mCurrentPosition;
    }

    public void setmCurrentPosition(long mCurrentPosition) {
        this.mCurrentPosition = mCurrentPosition;
    }

    public void setVideoPosition(int position) {
        Log.d("yxm", "-------------position---" + position);
        // An accurate seek to exactly the given position, with no one-millisecond back-off, no
        // player start and no inSeek flag. mPlayerState becomes started and the playing icon shows
        // only when the control view exists.
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.seekTo(position, IPlayer.SeekMode.Accurate);
        }
        if (mControlView != null) {
            mControlView.setPlayState(AliControlView.PlayState.Playing);
            mPlayerState = IPlayer.started;
            mControlView.setVideoPosition(position);
        }
    }

    /**
     * Runs the same steps as setVideoPosition.
     */
    public void setVideoAccuratePosition(int position) {
        Log.d("yxm", "-------------position---" + position);
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.seekTo(position, IPlayer.SeekMode.Accurate);
        }
        if (mControlView != null) {
            mControlView.setPlayState(AliControlView.PlayState.Playing);
            mPlayerState = IPlayer.started;
            mControlView.setVideoPosition(position);
        }
    }

    public void setDownLoadVideo(boolean downLoadVideo) {
        isDownLoadVideo = downLoadVideo;
    }

    public void setShowNextVideo(boolean isShowNextVideo) {
        // The flag is stored, and the control bar shows or hides its next button to match.
        this.isShowNextVideo = isShowNextVideo;
        if (mControlView != null) {
            mControlView.updatePlayerNextShowOrGone(isShowNextVideo);
        }
    }

    public void hideSystemUI() {
        // Hides the status and navigation bars and lets content extend under them. In sticky
        // immersive mode, a swipe from an edge shows the bars briefly.
        this.setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE
                | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | SYSTEM_UI_FLAG_FULLSCREEN
                | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public ReTryOnListener getReTryOnListener() {
        return reTryOnListener;
    }

    public void setReTryOnListener(ReTryOnListener reTryOnListener) {
        this.reTryOnListener = reTryOnListener;
    }

    /**
     * Host callbacks for navigation and playback events. onReTry runs in rePlay before prepare.
     * onVideoTimeUpdate receives whole seconds from each CurrentPosition event. onBack is used
     * whenever leaving is requested and the listener is set.
     */
    public interface ReTryOnListener {
        void onReTry();

        void onRefreshSts();

        void onBack();

        void onTryView();

        void onShareClick();

        void onPlayNextBtnClick();

        void onNote();

        void onQuestion();

        void onCatalog();

        void speedChecked();

        void speedChange(AliSpeedView.SpeedValue speedValue);

        void onChangeMajor();

        void turnToSetting();

        void onVideoTimeUpdate(long playerTime);

    }


}
