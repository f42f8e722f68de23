package com.github.mikephil.charting.highlight;

/**
 * Stand-in for MPAndroidChart's Highlight (not served by a registry): the app only passes null to
 * PieChart.highlightValues to clear the highlights.
 */
public class Highlight {
}
