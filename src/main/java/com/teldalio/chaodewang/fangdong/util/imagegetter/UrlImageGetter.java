/*
 * Lets Html render remote images in a TextView. getDrawable hands back an empty UrlDrawable at
 * once and starts a Glide load. When the image arrives, it is sized to the text width and stored
 * inside the placeholder, and the text is set again so layout runs with the new bounds.
 * UrlDrawable only draws what it wraps, so before loading finishes it has no size and nothing
 * shows.
 */
package com.teldalio.chaodewang.fangdong.util.imagegetter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zzhoujay.html.Html;

/**
 * Html 的图片加载：先返回空的占位，Glide 加载完后按 TextView 的宽度等比缩放放进占位，再刷新文字
 */
public class UrlImageGetter implements Html.ImageGetter {

    private final TextView mTextView;
    private final Context mContext;

    public UrlImageGetter(TextView textView, Context context) {
        mTextView = textView;
        mContext = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Each image tag gets a new wrapper. Html keeps this returned object, so the loaded image
        // has to go inside it.
        final UrlDrawable urlDrawable = new UrlDrawable();
        Glide.with(mContext).load(source).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                int width = resource.getIntrinsicWidth();
                int height = resource.getIntrinsicHeight();
                // The available width excludes padding. Before the view is laid out it is 0 or
                // less, and the image then keeps its natural size.
                int maxWidth = mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
                // 比 TextView 宽的图片缩到 TextView 的宽度
                if (maxWidth > 0 && width > maxWidth) {
                    // Height scales by the same ratio using integer math, so 1200 by 800 in a
                    // 600-wide view becomes 600 by 400.
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                resource.setBounds(0, 0, width, height);
                // The wrapper gets the same bounds because the span is laid out from the returned
                // drawable's bounds, not the inner one's.
                urlDrawable.setBounds(0, 0, width, height);
                urlDrawable.mDrawable = resource;
                // Setting the same text again forces a new layout, so the span picks up the new
                // size.
                mTextView.setText(mTextView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return urlDrawable;
    }

    /**
     * A placeholder that draws its inner drawable once one is set; alpha and color filter calls
     * are ignored.
     */
    private static class UrlDrawable extends Drawable {
        private Drawable mDrawable;

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (mDrawable != null) {
                mDrawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
