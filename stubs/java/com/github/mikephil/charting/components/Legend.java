package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Legend (not served by a registry): while enabled, the chart draws
 * a colour square and the label of each slice along its bottom.
 */
public class Legend {
    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
