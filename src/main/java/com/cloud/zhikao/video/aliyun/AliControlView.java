/*
 * Draws the player's overlay controls entirely in code: the constructor adds four bars to this
 * FrameLayout and fills them with text buttons and a seek bar. Every click is forwarded to an
 * optional listener, checked for null at click time, and does nothing when none is set. The player
 * pushes state through the public setters, which store flags and rerun updateViews. That one
 * method derives each bar's and button's visibility and the toggle labels from all flags together.
 * hide and show act on the whole view, and a hide of type End blocks show until reset or
 * setHideType clears it.
 */
package com.cloud.zhikao.video.aliyun;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.vodplayerview.view.interfaces.ViewAction;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.cloud.video.base.R;
import com.cloud.zhikao.video.PolyvTimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放器控制层：顶部标题栏（返回、标题、分享等），底部控制栏（播放/暂停、进度、倍速、下一个、全屏等），
 * 全屏时左侧锁屏、右侧截图/录屏。控件在代码中创建，没有图片的控件显示文字，id 见 values/video.xml。
 */
public class AliControlView extends FrameLayout implements ViewAction {

    /**
     * This only changes the play button label, through setPlayState and updateViews; reset puts it
     * back to NotPlaying.
     */
    public enum PlayState {
        Playing, NotPlaying
    }

    public interface OnPlayStateClickListener {
        void onPlayStateClick();
    }

    /**
     * Positions are seek bar progress values, on the same scale as the duration given to
     * setMediaInfo and the value given to setVideoPosition.
     */
    public interface OnSeekListener {
        void onSeekStart(int position);

        void onProgressChanged(int position);

        void onSeekEnd(int position);
    }

    public interface OnMenuClickListener {
        void onMenuClick();
    }

    public interface OnDownloadClickListener {
        void onDownloadClick();
    }

    public interface OnQualityBtnClickListener {
        /**
         * This view passes a new empty list and mCurrentQuality here; onHideQualityView runs on
         * every hide call.
         */
        void onQualityBtnClick(View anchorView, List<TrackInfo> trackInfoList, String quality);

        void onHideQualityView();
    }

    public interface OnScreenLockClickListener {
        void onClick();
    }

    public interface OnScreenModeClickListener {
        void onClick();
    }

    /**
     * Besides the back button, this listener also receives the share button's click.
     */
    public interface OnBackClickListener {
        void onClick();

        void onShareClick();
    }

    public interface OnShowMoreClickListener {
        void showMore();
    }

    public interface OnScreenShotClickListener {
        void onScreenShotClick();
    }

    public interface OnScreenRecoderClickListener {
        void onScreenRecoderClick();
    }

    /**
     * Groups the next, note, question and catalog buttons, plus the speed button outside full
     * screen.
     */
    public interface OnPlayNextClickListener {
        void onPlayNextClick();

        void onNote();

        void onQuestion();

        void onCatalog();

        void onSpeedChecked();
    }

    public interface OnTryListener {
        void onTryClick();
    }

    /**
     * All listeners start null; a button whose listener is unset ignores clicks, and setting null
     * later turns it off again.
     */
    private OnPlayStateClickListener mOnPlayStateClickListener;
    private OnSeekListener mOnSeekListener;
    private OnMenuClickListener mOnMenuClickListener;
    private OnDownloadClickListener mOnDownloadClickListener;
    private OnQualityBtnClickListener mOnQualityBtnClickListener;
    private OnScreenLockClickListener mOnScreenLockClickListener;
    private OnScreenModeClickListener mOnScreenModeClickListener;
    private OnBackClickListener mOnBackClickListener;
    private OnShowMoreClickListener mOnShowMoreClickListener;
    private OnScreenShotClickListener mOnScreenShotClickListener;
    private OnScreenRecoderClickListener mOnScreenRecoderClickListener;
    private OnPlayNextClickListener mOnPlayNextClickListener;
    private OnTryListener mOnTryListener;

    /**
     * The four bars and their buttons are built once in the constructor; only their visibility and
     * text change afterwards.
     */
    private final LinearLayout mTitleBar;
    private final LinearLayout mControlBar;
    private final LinearLayout mLockBar;
    private final LinearLayout mShotBar;
    private final TextView mTitleView;
    private final TextView mDownloadBtn;
    private final TextView mMoreBtn;
    private final TextView mCatalogBtn;
    private final TextView mNoteBtn;
    private final TextView mQuestionBtn;
    private final TextView mPlayStateBtn;
    private final TextView mPositionView;
    private final SeekBar mSeekBar;
    private final TextView mDurationView;
    private final TextView mQualityBtn;
    private final TextView mSpeedBtn;
    private final TextView mNextBtn;
    private final TextView mScreenModeBtn;
    private final TextView mLockBtn;

    /**
     * Starts in Small mode, so before setScreenModeStatus the lock and shot bars and the
     * full-screen-only buttons are hidden.
     */
    private AliyunScreenMode mScreenMode = AliyunScreenMode.Small;
    private PlayState mPlayState = PlayState.NotPlaying;
    /**
     * Set by hide; once it is End, only reset or setHideType can change it again.
     */
    private HideType mHideType = HideType.Normal;
    private boolean mScreenLocked;
    private boolean mForceQuality;
    private boolean mIsMtsSource;
    private boolean mMoreShown;
    private boolean mShowNext;
    private boolean mHidePortraitViews;
    /**
     * These two flags gate the title and control bars but never override a screen lock, which
     * hides both regardless.
     */
    private boolean mTitleBarCanShow = true;
    private boolean mControlBarCanShow = true;
    //当前进度（毫秒），不受时长限制
    private int mVideoPosition;
    /**
     * Holds the quality button's label text, which is also the quality handed to the quality
     * listener on click.
     */
    private String mCurrentQuality;

    /**
     * Bars are added top, bottom, start and end in that order, so later bars draw above earlier
     * ones in the FrameLayout; buttons within a bar appear in the order they are added here.
     */
    public AliControlView(Context context) {
        super(context);
        mTitleBar = addBar(Gravity.TOP, LinearLayout.HORIZONTAL, true);
        mControlBar = addBar(Gravity.BOTTOM, LinearLayout.HORIZONTAL, true);
        mLockBar = addBar(Gravity.START | Gravity.CENTER_VERTICAL, LinearLayout.VERTICAL, false);
        mShotBar = addBar(Gravity.END | Gravity.CENTER_VERTICAL, LinearLayout.VERTICAL, false);

        addButton(mTitleBar, R.id.video_back, "返回", v -> {
            if (mOnBackClickListener != null) mOnBackClickListener.onClick();
        });
        mTitleView = addButton(mTitleBar, R.id.video_title, "", null);
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setGravity(Gravity.CENTER_VERTICAL);
        // Zero width with weight 1 lets the title take all the space left over, pushing the
        // remaining title bar buttons to the far end and ellipsizing long titles.
        mTitleView.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addButton(mTitleBar, R.id.video_retry, "重试", v -> {
            if (mOnTryListener != null) mOnTryListener.onTryClick();
        });
        mCatalogBtn = addButton(mTitleBar, R.id.video_catalog, "目录", v -> {
            if (mOnPlayNextClickListener != null) mOnPlayNextClickListener.onCatalog();
        });
        mNoteBtn = addButton(mTitleBar, R.id.video_note, "笔记", v -> {
            if (mOnPlayNextClickListener != null) mOnPlayNextClickListener.onNote();
        });
        mQuestionBtn = addButton(mTitleBar, R.id.video_question, "提问", v -> {
            if (mOnPlayNextClickListener != null) mOnPlayNextClickListener.onQuestion();
        });
        mDownloadBtn = addButton(mTitleBar, R.id.video_download, "下载", v -> {
            if (mOnDownloadClickListener != null) mOnDownloadClickListener.onDownloadClick();
        });
        addButton(mTitleBar, R.id.video_share, "分享", v -> {
            if (mOnBackClickListener != null) mOnBackClickListener.onShareClick();
        });
        mMoreBtn = addButton(mTitleBar, R.id.video_more, "更多", v -> {
            if (mOnShowMoreClickListener != null) mOnShowMoreClickListener.showMore();
        });

        mPlayStateBtn = addButton(mControlBar, R.id.video_play_state, "播放", v -> {
            if (mOnPlayStateClickListener != null) mOnPlayStateClickListener.onPlayStateClick();
        });
        mPositionView = addButton(mControlBar, R.id.video_position, PolyvTimeUtils.generateTime(0), null);
        mSeekBar = new SeekBar(context);
        mSeekBar.setId(R.id.video_seek);
        // With max 0, the bar cannot move and any progress clamps to 0 until setMediaInfo supplies
        // the duration.
        mSeekBar.setMax(0);
        // Weight 1 stretches the seek bar between the position and duration labels.
        mControlBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 只处理用户拖动，setVideoPosition 引起的变化不回调
                if (fromUser) {
                    mPositionView.setText(PolyvTimeUtils.generateTime(progress));
                    if (mOnSeekListener != null) mOnSeekListener.onProgressChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Start and end both report the bar's progress at that moment, not a change
                // relative to the previous position.
                if (mOnSeekListener != null) mOnSeekListener.onSeekStart(seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mOnSeekListener != null) mOnSeekListener.onSeekEnd(seekBar.getProgress());
            }
        });
        mDurationView = addButton(mControlBar, R.id.video_duration, PolyvTimeUtils.generateTime(0), null);
        mQualityBtn = addButton(mControlBar, R.id.video_quality, "清晰度", v -> {
            // 媒体信息未带清晰度列表，交给清晰度面板的只有当前清晰度
            if (mOnQualityBtnClickListener != null)
                mOnQualityBtnClickListener.onQualityBtnClick(v, new ArrayList<>(), mCurrentQuality);
        });
        //竖屏弹出底部倍速对话框，全屏弹出侧边倍速面板
        mSpeedBtn = addButton(mControlBar, R.id.video_speed, "倍速", v -> {
            if (mScreenMode == AliyunScreenMode.Full) {
                if (mOnMenuClickListener != null) mOnMenuClickListener.onMenuClick();
            } else if (mOnPlayNextClickListener != null) {
                mOnPlayNextClickListener.onSpeedChecked();
            }
        });
        mNextBtn = addButton(mControlBar, R.id.video_next, "下一个", v -> {
            if (mOnPlayNextClickListener != null) mOnPlayNextClickListener.onPlayNextClick();
        });
        mScreenModeBtn = addButton(mControlBar, R.id.video_screen_mode, "全屏", v -> {
            if (mOnScreenModeClickListener != null) mOnScreenModeClickListener.onClick();
        });

        mLockBtn = addButton(mLockBar, R.id.video_lock, "锁屏", v -> {
            if (mOnScreenLockClickListener != null) mOnScreenLockClickListener.onClick();
        });
        addButton(mShotBar, R.id.video_shot, "截图", v -> {
            if (mOnScreenShotClickListener != null) mOnScreenShotClickListener.onScreenShotClick();
        });
        addButton(mShotBar, R.id.video_record, "录屏", v -> {
            if (mOnScreenRecoderClickListener != null) mOnScreenRecoderClickListener.onScreenRecoderClick();
        });
        // Applies the initial visibility. With the defaults (Small, unlocked, no next, more
        // hidden), only back, title, retry, share, play, position, seek bar, duration, speed and
        // the screen mode button show.
        updateViews();
    }

    /**
     * Full-width bars span the view, while the two side bars wrap their content; the gravity
     * places the bar inside this FrameLayout, and its children are centred vertically.
     */
    private LinearLayout addBar(int gravity, int orientation, boolean fullWidth) {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(orientation);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.video_bar_bg));
        addView(bar, new LayoutParams(fullWidth ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, gravity));
        return bar;
    }

    /**
     * Padding is 8 dp converted to pixels and truncated: with density 2.625 it is 21 px, and with
     * density 1.33 it is 10.64, truncated to 10 px. Text size 13 is in sp. A null listener leaves
     * the view without a click handler, as for the title and time labels.
     */
    private TextView addButton(LinearLayout parent, int id, String text, OnClickListener listener) {
        TextView view = new TextView(getContext());
        view.setId(id);
        view.setText(text);
        view.setTextSize(13);
        view.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        view.setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        parent.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden buttons free their space and the rest of a bar
     * closes up.
     */
    private static void showIf(View view, boolean show) {
        view.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 按屏幕模式、锁屏等状态决定各控件显示
     */
    private void updateViews() {
        // Example: full screen while locked makes the title, control and shot bars gone but keeps
        // the lock bar visible with the unlock label, so the user can still unlock. Next needs
        // updatePlayerNextShowOrGone(true), and quality needs full screen with
        // setForceQuality(false).
        boolean full = mScreenMode == AliyunScreenMode.Full;
        // 竖屏下隐藏进度、倍速、下一个（如直播）
        boolean portraitHidden = !full && mHidePortraitViews;
        showIf(mTitleBar, mTitleBarCanShow && !mScreenLocked);
        showIf(mControlBar, mControlBarCanShow && !mScreenLocked);
        showIf(mLockBar, full);
        showIf(mShotBar, full && !mScreenLocked);
        showIf(mCatalogBtn, full);
        showIf(mNoteBtn, full);
        showIf(mQuestionBtn, full);
        showIf(mDownloadBtn, full);
        showIf(mMoreBtn, full && mMoreShown);
        showIf(mQualityBtn, full && !mForceQuality);
        showIf(mPositionView, !portraitHidden);
        showIf(mSeekBar, !portraitHidden);
        showIf(mDurationView, !portraitHidden);
        showIf(mSpeedBtn, !portraitHidden);
        showIf(mNextBtn, mShowNext && !portraitHidden);
        mScreenModeBtn.setText(full ? "退出全屏" : "全屏");
        mLockBtn.setText(mScreenLocked ? "解锁" : "锁屏");
        mPlayStateBtn.setText(mPlayState == PlayState.Playing ? "暂停" : "播放");
    }

    @Override
    public void show() {
        // 因播放结束或出错而隐藏时，需 reset 或 setHideType(Normal) 之后才能再显示
        if (mHideType == HideType.End) {
            return;
        }
        // Only the whole view becomes visible; which bars show inside it still follows
        // updateViews.
        setVisibility(VISIBLE);
    }

    @Override
    public void hide(HideType hideType) {
        // End is sticky: hide(End) followed by hide(Normal) leaves End, so a later show still
        // returns early.
        if (mHideType != HideType.End) {
            mHideType = hideType;
        }
        setVisibility(GONE);
        // Runs on every hide, so any open quality panel closes together with the controls.
        if (mOnQualityBtnClickListener != null) {
            mOnQualityBtnClickListener.onHideQualityView();
        }
    }

    public void setHideType(HideType hideType) {
        mHideType = hideType;
    }

    @Override
    public void reset() {
        mHideType = HideType.Normal;
        mPlayState = PlayState.NotPlaying;
        mSeekBar.setMax(0);
        mSeekBar.setSecondaryProgress(0);
        mDurationView.setText(PolyvTimeUtils.generateTime(0));
        // Max is already 0 here, so the bar sits at 0 and the position label shows the time for 0.
        setVideoPosition(0);
        updateViews();
    }

    @Override
    public void setScreenModeStatus(AliyunScreenMode mode) {
        mScreenMode = mode;
        updateViews();
    }

    public void setScreenLockStatus(boolean isLocked) {
        mScreenLocked = isLocked;
        updateViews();
    }

    public void setPlayState(PlayState playState) {
        mPlayState = playState;
        updateViews();
    }

    public void setMediaInfo(MediaInfo mediaInfo, String currentQuality) {
        // The duration sets both the seek bar range and its label; for example, 90000 makes
        // progress run from 0 to 90000, in the same units later passed to setVideoPosition.
        mSeekBar.setMax(mediaInfo.getDuration());
        mDurationView.setText(PolyvTimeUtils.generateTime(mediaInfo.getDuration()));
        setCurrentQuality(currentQuality);
    }

    /**
     * Changes only the text and the stored value; visibility is untouched, so no updateViews call
     * is needed.
     */
    public void setCurrentQuality(String quality) {
        mCurrentQuality = quality;
        mQualityBtn.setText(quality);
    }

    /**
     * Passing true hides the quality button even in full screen.
     */
    public void setForceQuality(boolean forceQuality) {
        mForceQuality = forceQuality;
        updateViews();
    }

    public void setIsMtsSource(boolean isMtsSource) {
        mIsMtsSource = isMtsSource;
    }

    /**
     * The seek bar clamps progress to 0..max; with max 60000, setVideoPosition(65000) puts the bar
     * at its end, while the label shows the time for 65000 and getVideoPosition returns 65000.
     */
    public void setVideoPosition(int position) {
        mVideoPosition = position;
        mSeekBar.setProgress(position);
        mPositionView.setText(PolyvTimeUtils.generateTime(position));
    }

    public int getVideoPosition() {
        return mVideoPosition;
    }

    /**
     * The buffered mark is clamped to the bar's range in the same way and is cleared only by
     * reset.
     */
    public void setVideoBufferPosition(int position) {
        mSeekBar.setSecondaryProgress(position);
    }

    /**
     * Sets only the label; the speed menu itself is opened through the listeners.
     */
    public void setSpeedStr(String speedStr) {
        mSpeedBtn.setText(speedStr);
    }

    public void updateTitleView(String title) {
        mTitleView.setText(title);
    }

    /**
     * Next still stays hidden in Small mode while hidePortraitViews(true) is in effect.
     */
    public void updatePlayerNextShowOrGone(boolean isShow) {
        mShowNext = isShow;
        updateViews();
    }

    /**
     * Affects only Small mode; in Full mode these views follow their other conditions.
     */
    public void hidePortraitViews(boolean isHide) {
        mHidePortraitViews = isHide;
        updateViews();
    }

    /**
     * Only reruns updateViews; the download button shows exactly when the mode is full screen.
     */
    public void updateDownloadBtn() {
        updateViews();
    }

    /**
     * The more button also needs full screen to appear.
     */
    public void showMoreButton() {
        mMoreShown = true;
        updateViews();
    }

    public void hideMoreButton() {
        mMoreShown = false;
        updateViews();
    }

    public void setTitleBarCanShow(boolean isCanShow) {
        mTitleBarCanShow = isCanShow;
        updateViews();
    }

    public void setControlBarCanShow(boolean isCanShow) {
        mControlBarCanShow = isCanShow;
        updateViews();
    }

    /**
     * Each setter only stores the listener; the click lambdas read the field at click time, so a
     * listener set after construction takes effect immediately.
     */
    public void setOnPlayStateClickListener(OnPlayStateClickListener listener) {
        mOnPlayStateClickListener = listener;
    }

    public void setOnSeekListener(OnSeekListener listener) {
        mOnSeekListener = listener;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        mOnMenuClickListener = listener;
    }

    public void setOnDownloadClickListener(OnDownloadClickListener listener) {
        mOnDownloadClickListener = listener;
    }

    public void setOnQualityBtnClickListener(OnQualityBtnClickListener listener) {
        mOnQualityBtnClickListener = listener;
    }

    public void setOnScreenLockClickListener(OnScreenLockClickListener listener) {
        mOnScreenLockClickListener = listener;
    }

    public void setOnScreenModeClickListener(OnScreenModeClickListener listener) {
        mOnScreenModeClickListener = listener;
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        mOnBackClickListener = listener;
    }

    public void setOnShowMoreClickListener(OnShowMoreClickListener listener) {
        mOnShowMoreClickListener = listener;
    }

    public void setOnScreenShotClickListener(OnScreenShotClickListener listener) {
        mOnScreenShotClickListener = listener;
    }

    public void setOnScreenRecoderClickListener(OnScreenRecoderClickListener listener) {
        mOnScreenRecoderClickListener = listener;
    }

    public void setOnPlayNextClickListener(OnPlayNextClickListener listener) {
        mOnPlayNextClickListener = listener;
    }

    /**
     * This listener handles the retry button in the title bar.
     */
    public void setTryOnListener(OnTryListener listener) {
        mOnTryListener = listener;
    }
}
