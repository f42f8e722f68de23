/*
 * Shows a fixed failure page with a bold title and a close icon. The close icon and the retry
 * button both just pop this fragment, so where the user lands depends on what the back stack
 * holds.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.graphics.Typeface;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;

/**
 * 添加设备失败
 * Takes DeviceAdd2Fragment's place when adding fails; trying again goes back to the Wi-Fi page of
 * DeviceAdd1Fragment.
 */
public class DeviceAddErrorFragment extends BaseFragment {
    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;

    /**
     * Takes no arguments; the page shows the same content for every failure.
     */
    static DeviceAddErrorFragment newInstance() {
        return new DeviceAddErrorFragment();
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_device_add_error;
    }

    @Override
    public void initView() {
        mTopBar.setTitle(R.string.add_device).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The close icon reuses the top bar's back-button id.
        mTopBar.addLeftImageButton(R.drawable.icon_close_black, R.id.qmui_topbar_item_left_back)
                .setOnClickListener(v -> popBackStack());
    }

    @OnClick({R.id.btn_retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_retry:
                popBackStack();
                break;
        }
    }
}
