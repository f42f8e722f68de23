/*
 * Shows a static explanation of alternating loop timing: initView sets a bold title and a back
 * button that pops this fragment, and nothing is loaded.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.graphics.Typeface;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;

/**
 * @Description 交替循环定时说明
 */
public class DeviceTimeLoopExplainFragment extends BaseFragment {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;

    @Override
    public int getContextViewId() {
        return R.layout.fragment_device_time_loop_explain;
    }

    @Override
    public void initView() {
        mTopBar.setTitle("交替循环定时说明").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> {
            popBackStack();
        });
    }
}
