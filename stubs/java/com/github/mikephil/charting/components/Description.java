package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Description (not served by a registry): the chart's description
 * label, which the chart draws at its bottom right while enabled.
 */
public class Description {
    private boolean mEnabled = true;
    private String mText = "Description Label";

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public String getText() {
        return mText;
    }
}
