// Stand-in for Aliyun player SDK's AliPlayer: decodes nothing, but moves through the player's numbered
// states (see IPlayer) on prepare/start/pause/stop/seekTo, tells its listeners on the main looper in
// call order, and while started reports InfoCode.CurrentPosition each second from the uptime clock
// times the speed. Its media has no known length (getDuration() 0, playback never completes) unless the
// URL names one in a W3C media fragment, "#t=start,end" (seconds): then it ends there with completion.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidSts;

public class AliPlayer implements IPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnPreparedListener preparedListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private OnCompletionListener completionListener;
    private OnLoadingStatusListener loadingStatusListener;
    private OnStateChangedListener stateChangedListener;
    private OnRenderingStartListener renderingStartListener;
    private OnTrackChangedListener trackChangedListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnSeiDataListener seiDataListener;
    private OnVideoSizeChangedListener videoSizeChangedListener;

    private Object source;
    private MediaInfo mediaInfo;
    private int state = idle;
    /** prepare() was called and its prepared step is still queued. */
    private boolean preparing;
    /** start() came while preparing: play as soon as prepared. */
    private boolean startWhenPrepared;
    /** seekTo() came while preparing: its completion is told after prepared. */
    private boolean seekWhenPrepared;
    private boolean firstFrameShown;
    private boolean released;

    /** Position (ms) at playStartUptime; while not started it is the position. */
    private long basePosition;
    private long duration;
    private long playStartUptime;

    private boolean autoPlay;
    private boolean loop;
    private float speed = 1.0f;
    private float volume = 1.0f;
    private SurfaceHolder display;
    private CacheConfig cacheConfig;
    private PlayerConfig config = new PlayerConfig();
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private MirrorMode mirrorMode = MirrorMode.MIRROR_MODE_NONE;
    private RotateMode rotateMode = RotateMode.ROTATE_0;

    private final Runnable prepareStep = () -> {
        preparing = false;
        setState(prepared);
        post(() -> {
            if (preparedListener != null) preparedListener.onPrepared();
        });
        if (autoPlay || startWhenPrepared) {
            boolean auto = !startWhenPrepared;
            startWhenPrepared = false;
            play();
            if (auto) {
                post(() -> {
                    if (infoListener != null) infoListener.onInfo(info(InfoCode.AutoPlayStart, 0));
                });
            }
        }
        if (seekWhenPrepared) {
            seekWhenPrepared = false;
            post(this::tellSeekComplete);
        }
    };

    private final Runnable positionTick = new Runnable() {
        @Override
        public void run() {
            if (state != started) {
                return;
            }
            if (duration > 0 && currentPosition() >= duration) {
                basePosition = duration;
                // Completion is reached here even after setLoop(true), because this stub never
                // reads the loop flag; the SDK, with looping on, goes back to the start and keeps
                // playing.
                setState(completion);
                if (completionListener != null) completionListener.onCompletion();
                return;
            }
            // Only the position is reported here; the SDK also sends InfoCode.BufferedPosition as
            // it buffers, which this stub never does.
            if (infoListener != null) {
                infoListener.onInfo(info(InfoCode.CurrentPosition, currentPosition()));
            }
            handler.postDelayed(this, 1000);
        }
    };

    AliPlayer() {
    }

    public void setDataSource(UrlSource urlSource) {
        source = urlSource;
    }

    public void setDataSource(VidAuth vidAuth) {
        source = vidAuth;
    }

    public void setDataSource(VidSts vidSts) {
        source = vidSts;
    }

    public void prepare() {
        if (released) {
            return;
        }
        stopTicks();
        handler.removeCallbacks(prepareStep);
        basePosition = 0;
        firstFrameShown = false;
        startWhenPrepared = false;
        seekWhenPrepared = false;
        if (source == null) {
            preparing = false;
            setState(error);
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setCode(ErrorCode.ERROR_NO_DATA_SOURCE);
            errorInfo.setMsg("no data source set");
            post(() -> {
                if (errorListener != null) errorListener.onError(errorInfo);
            });
            return;
        }
        mediaInfo = new MediaInfo();
        duration = 0;
        String uri = source instanceof UrlSource ? ((UrlSource) source).getUri() : null;
        int fragment = uri == null ? -1 : uri.lastIndexOf("#t=");
        if (fragment >= 0) {
            String[] range = uri.substring(fragment + 3).split(",");
            duration = (long) (Double.parseDouble(range[range.length - 1]) * 1000);
        }
        mediaInfo.setDuration((int) duration);
        preparing = true;
        handler.post(prepareStep);
    }

    public void start() {
        if (preparing) {
            startWhenPrepared = true;
        } else if (state == prepared || state == paused) {
            play();
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (state == started) {
            basePosition = currentPosition();
            stopTicks();
            setState(paused);
        }
    }

    public void stop() {
        if (state == idle && !preparing || state == stopped) {
            return;
        }
        handler.removeCallbacks(prepareStep);
        preparing = false;
        startWhenPrepared = false;
        seekWhenPrepared = false;
        if (state == started) {
            basePosition = currentPosition();
        }
        stopTicks();
        setState(stopped);
    }

    public void seekTo(long position, SeekMode mode) {
        if (!preparing && state != prepared && state != started && state != paused) {
            return;
        }
        basePosition = Math.max(0, position);
        playStartUptime = SystemClock.uptimeMillis();
        if (preparing) {
            seekWhenPrepared = true;
        } else {
            post(this::tellSeekComplete);
        }
    }

    private void tellSeekComplete() {
        if (seekCompleteListener != null) seekCompleteListener.onSeekComplete();
    }

    /** Nothing was fetched, so there is nothing to fetch again. */
    public void reload() {
    }

    /** Nothing is decoded, so there is no frame to draw again. */
    public void redraw() {
    }

    /** Nothing is decoded, so there is no picture to take. */
    public void snapshot() {
    }

    public void release() {
        stopTicks();
        handler.removeCallbacksAndMessages(null);
        released = true;
        preparing = false;
        state = idle;
    }

    public long getDuration() {
        return duration;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    /** The stand-in's media has no tracks. */
    public TrackInfo currentTrack(TrackInfo.Type type) {
        return null;
    }

    /** The stand-in's media has no tracks to switch to. */
    public void selectTrack(int index) {
    }

    public void setSpeed(float speed) {
        if (state == started) {
            basePosition = currentPosition();
            playStartUptime = SystemClock.uptimeMillis();
        }
        this.speed = speed;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    public void setCacheConfig(CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    public void setScaleMode(ScaleMode mode) {
        scaleMode = mode;
    }

    public void setMirrorMode(MirrorMode mode) {
        mirrorMode = mode;
    }

    public void setRotateMode(RotateMode mode) {
        rotateMode = mode;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        errorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        infoListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        completionListener = l;
    }

    /**
     * This stub keeps the listener but never calls it; the SDK calls onLoadingBegin,
     * onLoadingProgress and onLoadingEnd while it buffers.
     */
    public void setOnLoadingStatusListener(OnLoadingStatusListener l) {
        loadingStatusListener = l;
    }

    public void setOnStateChangedListener(OnStateChangedListener l) {
        stateChangedListener = l;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener l) {
        renderingStartListener = l;
    }

    public void setOnTrackChangedListener(OnTrackChangedListener l) {
        trackChangedListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        seekCompleteListener = l;
    }

    public void setOnSeiDataListener(OnSeiDataListener l) {
        seiDataListener = l;
    }

    /**
     * This stub keeps the listener but never calls it; the SDK reports the video's width and
     * height through it once they are known.
     */
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        videoSizeChangedListener = l;
    }

    private void play() {
        playStartUptime = SystemClock.uptimeMillis();
        setState(started);
        if (!firstFrameShown) {
            firstFrameShown = true;
            post(() -> {
                if (renderingStartListener != null) renderingStartListener.onRenderingStart();
            });
        }
        handler.removeCallbacks(positionTick);
        handler.postDelayed(positionTick, 1000);
    }

    private long currentPosition() {
        if (state != started) {
            return basePosition;
        }
        return basePosition + (long) ((SystemClock.uptimeMillis() - playStartUptime) * speed);
    }

    private void stopTicks() {
        handler.removeCallbacks(positionTick);
    }

    private void setState(int newState) {
        state = newState;
        post(() -> {
            if (stateChangedListener != null) stateChangedListener.onStateChanged(newState);
        });
    }

    private void post(Runnable r) {
        if (!released) {
            handler.post(r);
        }
    }

    private static InfoBean info(InfoCode code, long value) {
        InfoBean bean = new InfoBean();
        bean.setCode(code);
        bean.setExtraValue(value);
        return bean;
    }
}
