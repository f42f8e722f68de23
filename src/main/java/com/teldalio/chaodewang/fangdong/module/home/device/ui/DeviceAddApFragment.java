/*
 * Shows an instruction screen with a rounded animated image and a tip text, and its Next button
 * opens DeviceAdd1Fragment with the ADD_NORMAL_AP add type. When that flow returns OK under
 * request code 888, this fragment reports OK to its own caller and calls popBackStackInclusive for
 * its class, so the whole chain unwinds together.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.util.SpannerUtils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

public class DeviceAddApFragment extends BaseFragment {
    @BindView(R.id.top_bar) QMUITopBarLayout mTopBar;
    @BindView(R.id.gif) ImageView mIvGif;
    @BindView(R.id.tv_tip) TextView mTvTip;

    @Override
    public int getContextViewId() {
        return R.layout.fragment_device_add_ap;
    }

    @Override
    public void initView() {
        mTopBar.setTitle("兼容模式").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        if (getActivity() != null) {
            // Rounds the corners by 25 and requests a 166 by 166 size; skipped when the fragment
            // has no activity.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(25))
                    .override(166, 166);
            Glide.with(getActivity()).load(R.drawable.gif_add_device).apply(options).into(mIvGif);
        }
        // Hands SpannerUtils the normal text color, the tip string and a prefix string; this is
        // the only place the tip text is set.
        mTvTip.setText(SpannerUtils.stringUtilColor(getResources().getColor(R.color.text_color_normal), getResources().getString(R.string.tip_add_device), "特殊说明："));
    }

    @OnClick({R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Repeated taps are dropped so only one DeviceAdd1Fragment is started.
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                // Request code 888 is matched by onFragmentResult below.
                startFragmentForResult(DeviceAdd1Fragment.newInstance(DeviceAddFragment.ADD_NORMAL_AP), 888);
                break;
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only an OK result for 888 is passed up; other results leave this screen in place.
        if (requestCode == 888 && resultCode == Activity.RESULT_OK) {
            setFragmentResult(Activity.RESULT_OK, null);
            getBaseFragmentActivity().popBackStackInclusive(DeviceAddApFragment.class);
        }
    }
}
