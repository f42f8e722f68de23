/*
 * Shows the device menu: a vertical list of two fixed entries, each pairing an icon with a label,
 * and opens the matching list screen when an entry is tapped. initView fills mTopBar and mList,
 * builds the entries and their adapter, and routes each tapped position through next.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.graphics.Typeface;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.BottomRoomInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.home.device.adapter.DeviceAdapter;
import com.teldalio.chaodewang.fangdong.module.home.meter.ui.MeterDeviceListFragment;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceFragment extends BaseFragment{

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.list)
    RecyclerView mList;

    @Override
    public void initView() {
        // 设置标题栏
        mTopBar.setTitle(R.string.home_device).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // 添加左边按钮
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);
        // Entry order fixes the positions that next switches on: index 0 is the device_family
        // entry and index 1 the electricity meter entry, so reordering these adds must be mirrored
        // there.
        List<BottomRoomInfo> dataList = new ArrayList<>();
        dataList.add(new BottomRoomInfo(0, R.mipmap.icon_device_family, getString(R.string.device_family)));
        dataList.add(new BottomRoomInfo(1, R.mipmap.icon_device_electricity_meter, getString(R.string.device_electricity_meter)));
        DeviceAdapter adapter = new DeviceAdapter(dataList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When isFastClick returns true the tap is dropped, which keeps a quick double tap
                // from starting the target screen twice.
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                next(position);
            }
        });
        mList.setAdapter(adapter);
    }

    /**
     * Logs an analytics event and opens the screen for the tapped position: 0 opens
     * DeviceListFragment and 1 opens MeterDeviceListFragment. Any other position only shows the
     * not_open toast, and the two-item list never yields one.
     */
    private void next(int position) {
        switch (position) {
            case 0:
                MobclickAgent.onEvent(getActivity(), "zhinengshebei_click_zhinengjiaju");
                startFragment(new DeviceListFragment());
                break;
            case 1:
                MobclickAgent.onEvent(getActivity(), "zhinengshebei_click_zhinengdianbiao");
                startFragment(new MeterDeviceListFragment());
                break;
            default:
                showToast(getString(R.string.not_open));
                break;
        }
    }

    /**
     * Layout id for this screen; the bound ids top_bar and list must exist in it.
     */
    @Override
    public int getContextViewId() {
        return R.layout.fragment_device;
    }
}
