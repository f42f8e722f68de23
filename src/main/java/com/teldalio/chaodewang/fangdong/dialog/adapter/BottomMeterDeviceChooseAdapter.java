/*
 * Lists intelligent devices for a picker, binding each row's text view to the device's name and
 * nothing else; taps are handled by whatever click listeners are attached to the adapter.
 */
package com.teldalio.chaodewang.fangdong.dialog.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.IntelligentDeviceInfo;

import java.util.List;

public class BottomMeterDeviceChooseAdapter extends BaseQuickAdapter<IntelligentDeviceInfo, BaseViewHolder> {

    public BottomMeterDeviceChooseAdapter(List<IntelligentDeviceInfo> data) {
        super(R.layout.item_bottom_meter_device_choose, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntelligentDeviceInfo item) {
        helper.setText(R.id.tv_name, item.getName());
    }

}
