/*
 * Draws a pill-shaped switch whose whole state is isOn. A tap reaches performClick, which flips
 * the state, redraws and tells the listener. onDraw paints the track and thumb from isOn alone.
 */
package com.teldalio.chaodewang.fangdong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换开/关并通知监听；setOn 只改显示，不通知监听
 */
public class UISwitchButton extends View {

    /**
     * ARGB colours: the track when on, the track when off, and the thumb.
     */
    private static final int COLOR_ON = 0xff3071F2;
    private static final int COLOR_OFF = 0xffDCDFE6;
    private static final int COLOR_THUMB = 0xffFFFFFF;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean isOn;
    private OnSwitchStateChangeListener mOnSwitchStateChangeListener;

    public UISwitchButton(Context context) {
        this(context, null);
    }

    public UISwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, View's default touch handling never calls performClick, so taps would not
        // toggle.
        setClickable(true);
    }

    /**
     * 在 performClick 里切换，之后设置的点击监听（如列表的子控件点击）不会让切换失效
     */
    @Override
    public boolean performClick() {
        // The state flips before super.performClick, so an OnClickListener called from there
        // already reads the new value.
        isOn = !isOn;
        invalidate();
        if (mOnSwitchStateChangeListener != null) {
            mOnSwitchStateChangeListener.onSwitchStateChange(isOn);
        }
        return super.performClick();
    }

    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean on) {
        isOn = on;
        invalidate();
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        mOnSwitchStateChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 48 by 28 dp. resolveSize keeps an exact spec and caps the size at an at-most
        // spec.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2;
        mRect.set(0, 0, w, h);
        mPaint.setColor(isOn ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // For a height of 28 px, the track radius is 14 and the gap is 2.8, so the thumb radius is
        // 11.2 and its centre sits 14 px from the left or right edge.
        float gap = h / 10;
        mPaint.setColor(COLOR_THUMB);
        canvas.drawCircle(isOn ? w - radius : radius, radius, radius - gap, mPaint);
    }

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean isOn);
    }
}
