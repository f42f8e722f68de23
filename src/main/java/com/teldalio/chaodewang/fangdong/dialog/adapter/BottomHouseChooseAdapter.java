/*
 * Lists houses by name for a picker, marking any house whose delete flag equals "delete" with a
 * deleted suffix after its name.
 */
package com.teldalio.chaodewang.fangdong.dialog.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseInfo;

import java.util.List;

public class BottomHouseChooseAdapter extends BaseQuickAdapter<HouseInfo, BaseViewHolder> {

    public BottomHouseChooseAdapter(List<HouseInfo> data) {
        super(R.layout.item_bottom_house_choose, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseInfo item) {
        // Any other flag value, including null, shows the plain name.
        helper.setText(R.id.tv_name, "delete".equals(item.getDeleteFlag()) ? item.getName() + "(已删除)" : item.getName());
    }

}
