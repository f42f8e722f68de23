/*
 * Shows the image URLs passed as arguments in a swipeable pager, opened at a given index, with an
 * "n/total" counter. initView copies the URLs into urls, sets the counter and passes the list to
 * PreviewImageAdapter. A page listener keeps the counter current. A tap on or outside a photo
 * clears urls and pops back.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.widget.photoview.HackyViewPager;
import com.teldalio.chaodewang.fangdong.widget.photoview.PhotoViewAttacher;
import com.teldalio.chaodewang.fangdong.widget.photoview.PreviewImageAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChoosePicDetailFragment extends BaseFragment {

    /**
     * Argument keys shared by newInstance and initView.
     */
    private static final String INTENT_EXTRA_DATA = "EXTRA_DATA";
    private static final String INTENT_POSITION = "INTENT_POSITION";

    @BindView(R.id.tv_numIndicator)
    TextView mTvNumIndicator;

    @BindView(R.id.view_pager)
    HackyViewPager mViewPager;
    private List<String> urls;
    /**
     * A zero-based page index. The counter shows it plus one, so index 2 of 5 URLs reads "3/5".
     */
    private int curPosition = 0;


    public static ChoosePicDetailFragment newInstance(ArrayList<String> urls, int position) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(INTENT_EXTRA_DATA, urls);
        bundle.putInt(INTENT_POSITION, position);
        ChoosePicDetailFragment fragment = new ChoosePicDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_choose_pic_detail;
    }

    @Override
    public void initView() {
        urls = new ArrayList<>();
        // Assumes the fragment was created through newInstance; the arguments are read without a
        // null check.
        ArrayList<String> list = getArguments().getStringArrayList(INTENT_EXTRA_DATA);
        if (list != null) {
            urls.addAll(list);
        }
        curPosition = getArguments().getInt(INTENT_POSITION);
        // Evaluation runs left to right, so curPosition + 1 is integer addition before any text is
        // joined.
        mTvNumIndicator.setText(curPosition + 1 + "/" + urls.size());
        addUrls(urls);

    }

    private void addUrls(List<String> urls) {

        // The adapter receives the same urls list that the tap handlers below clear.
        PreviewImageAdapter adapter = new PreviewImageAdapter(urls);
        adapter.setPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                ChoosePicDetailFragment.this.urls.clear();
                ChoosePicDetailFragment.this.popBackStack();
            }

            @Override
            public void onOutsidePhotoTap() {
                ChoosePicDetailFragment.this.urls.clear();
                ChoosePicDetailFragment.this.popBackStack();
            }
        });
        mViewPager.setAdapter(adapter);
        // Set after the adapter, because there must be pages to select.
        mViewPager.setCurrentItem(curPosition);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so page 0 reads "1/total".
                mTvNumIndicator.setText(position + 1 + "/" + ChoosePicDetailFragment.this.urls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
