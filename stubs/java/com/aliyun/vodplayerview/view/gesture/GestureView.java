// Stand-in for Aliyun player UI kit's GestureView: a transparent layer over the video that detects
// (android.view.GestureDetector) single tap, double tap and drags, and reports them to its listener:
// horizontal drags with the down and current x, vertical drags on the left or right half with the
// down and current y, and the end of a drag. While the screen is locked only single taps are reported.
package com.aliyun.vodplayerview.view.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.aliyun.vodplayerview.view.interfaces.ViewAction;

public class GestureView extends FrameLayout {
    private static final int NONE = 0, HORIZONTAL = 1, LEFT = 2, RIGHT = 3;

    private GestureListener listener;
    private final GestureDetector detector;
    private ViewAction.HideType hideType;
    private boolean locked;
    private int dragging = NONE;

    public GestureView(Context context) {
        super(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) listener.onSingleTap();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!locked && listener != null) listener.onDoubleTap();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float dx, float dy) {
                if (locked || down == null || listener == null) {
                    return false;
                }
                if (dragging == NONE) {
                    if (Math.abs(move.getX() - down.getX()) >= Math.abs(move.getY() - down.getY())) {
                        dragging = HORIZONTAL;
                    } else {
                        dragging = down.getX() < getWidth() / 2f ? LEFT : RIGHT;
                    }
                }
                if (dragging == HORIZONTAL) listener.onHorizontalDistance(down.getX(), move.getX());
                else if (dragging == LEFT) listener.onLeftVerticalDistance(down.getY(), move.getY());
                else listener.onRightVerticalDistance(down.getY(), move.getY());
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging != NONE) {
            dragging = NONE;
            if (listener != null) listener.onGestureEnd();
        }
        return true;
    }

    public void setOnGestureListener(GestureListener listener) {
        this.listener = listener;
    }

    public void setScreenLockStatus(boolean locked) {
        this.locked = locked;
    }

    public void setHideType(ViewAction.HideType hideType) {
        this.hideType = hideType;
    }

    /** A new playback: a hide for its End no longer holds. */
    public void reset() {
        hideType = null;
        dragging = NONE;
    }

    /** Shows the layer unless it was hidden because playback ended (HideType.End). */
    public void show() {
        if (hideType != ViewAction.HideType.End) {
            setVisibility(VISIBLE);
        }
    }

    public void hide(ViewAction.HideType hideType) {
        this.hideType = hideType;
        setVisibility(GONE);
    }

    public interface GestureListener {
        void onHorizontalDistance(float downX, float nowX);

        void onLeftVerticalDistance(float downY, float nowY);

        void onRightVerticalDistance(float downY, float nowY);

        void onGestureEnd();

        void onSingleTap();

        void onDoubleTap();
    }
}
