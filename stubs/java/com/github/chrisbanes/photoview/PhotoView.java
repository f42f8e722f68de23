package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for PhotoView (com.github.chrisbanes.photoview, not served by a registry): an image
 * view that shows the whole picture centred (fitCenter); the library's pinch zoom is not rebuilt.
 */
public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
