package com.lihang;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for ShadowLayout (com.lihang, not served by a registry): a FrameLayout on a white card
 * with a light grey edge and an elevation, in place of the library's drawn shadow.
 */
public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            GradientDrawable card = new GradientDrawable();
            card.setColor(Color.WHITE);
            card.setStroke(1, 0xffe5e5e5);
            setBackground(card);
        }
        setElevation(4 * context.getResources().getDisplayMetrics().density);
    }
}
