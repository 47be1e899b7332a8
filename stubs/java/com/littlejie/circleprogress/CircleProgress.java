// Stand-in for littlejie's CircleProgress: a ring filled to value/100 in gradient colours, with the
// value as text in the middle ("%" after it when the unit is shown at the end).
package com.littlejie.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgress extends View {

    private static final float MAX_VALUE = 100f;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int[] mGradientColors = {Color.GREEN, Color.YELLOW, Color.RED};
    private float mValue;
    private boolean mUnitEnd;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        // None of the view's XML attributes are read (the library's colours, widths and maximum
        // value), and the maximum stays fixed at 100.
        super(context, attrs);
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setColor(Color.LTGRAY);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setGradientColors(int[] gradientColors) {
        mGradientColors = gradientColors;
        invalidate();
    }

    public void setUnitEndValue(boolean unitEnd) {
        mUnitEnd = unitEnd;
        invalidate();
    }

    public void setValue(float value) {
        // Applied at once with no upper limit; the library's view animates toward the new value
        // and caps it at its maximum.
        mValue = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = (size - stroke) / 2;
        mRect.set(cx - r, cy - r, cx + r, cy + r);
        mTrackPaint.setStrokeWidth(stroke);
        mArcPaint.setStrokeWidth(stroke);
        mArcPaint.setShader(new SweepGradient(cx, cy, mGradientColors, null));
        canvas.drawArc(mRect, 0, 360, false, mTrackPaint);
        // the ring starts at the top and runs clockwise
        canvas.save();
        canvas.rotate(-90, cx, cy);
        canvas.drawArc(mRect, 0, 360 * mValue / MAX_VALUE, false, mArcPaint);
        canvas.restore();
        mTextPaint.setTextSize(size / 4);
        String text = Math.round(mValue) + (mUnitEnd ? "%" : "");
        canvas.drawText(text, cx, cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
    }
}
