/*
 * Hooks a GestureDetector into an ImageView's touch stream. On each confirmed single tap, it
 * checks the tap against the rectangle the drawable fills on screen, which getDisplayRect derives
 * from the image matrix and the padding.
 */
package com.teldalio.chaodewang.fangdong.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 给 ImageView 加上点按：点在图片上报告 onPhotoTap（x、y 为图片内的比例 0-1），点在图片外报告 onOutsidePhotoTap
 */
public class PhotoViewAttacher {

    private final ImageView mImageView;
    private OnPhotoTapListener mPhotoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        GestureDetector detector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector follow the rest of the gesture and
                // later confirm a tap.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap arrives only after the double-tap timeout, so a double
                // tap is not also reported as a tap.
                onTap(e.getX(), e.getY());
                return true;
            }
        });
        // Replaces any touch listener already on the view. The view's own onTouchEvent runs first,
        // so its own handling still sees every event.
        imageView.setOnTouchListener((v, event) -> {
            boolean handled = v.onTouchEvent(event);
            return detector.onTouchEvent(event) || handled;
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    private void onTap(float x, float y) {
        if (mPhotoTapListener == null) {
            return;
        }
        RectF rect = getDisplayRect();
        if (rect != null && rect.contains(x, y)) {
            // With a display rect starting at (0, 200) and measuring 1080 x 810, a tap at (540,
            // 605) gives 0.5 and 0.5.
            mPhotoTapListener.onPhotoTap(mImageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
        } else {
            mPhotoTapListener.onOutsidePhotoTap();
        }
    }

    /**
     * 图片在控件里实际画出的区域，没有图片时为 null
     */
    private RectF getDisplayRect() {
        Drawable drawable = mImageView.getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Matrix matrix = new Matrix(mImageView.getImageMatrix());
        // Padding is added to move from the content area into view coordinates. The matrix is
        // copied so the view's own matrix stays unchanged.
        matrix.postTranslate(mImageView.getPaddingLeft(), mImageView.getPaddingTop());
        matrix.mapRect(rect);
        return rect;
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(android.view.View view, float x, float y);

        void onOutsidePhotoTap();
    }
}
