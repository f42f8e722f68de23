/*
 * Builds a new PhotoView for each page on demand, loads its URL through Glide, and attaches a
 * PhotoViewAttacher that carries the current tap listener. The page view itself is the key object
 * the ViewPager tracks.
 */
package com.teldalio.chaodewang.fangdong.widget.photoview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

/**
 * 大图预览：每页一张图片（Glide 加载地址），点按交给 setPhotoTapListener 设置的监听
 */
public class PreviewImageAdapter extends PagerAdapter {

    private final List<String> mUrls;
    private PhotoViewAttacher.OnPhotoTapListener mPhotoTapListener;

    public PreviewImageAdapter(List<String> urls) {
        mUrls = urls;
    }

    public void setPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        // Only pages created after this call get the new listener; pages already built keep the
        // one they were given.
        mPhotoTapListener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows no pages.
        return mUrls == null ? 0 : mUrls.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        Glide.with(container.getContext()).load(mUrls.get(position)).into(photoView);
        PhotoViewAttacher attacher = new PhotoViewAttacher(photoView);
        attacher.setOnPhotoTapListener(mPhotoTapListener);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself, so identity is the match.
        return view == object;
    }
}
