/*
 * Draws room menu entries with an icon and a name. For the entry with id 3, it also shows a
 * publish tag whose visibility depends on the screen type passed in.
 */
package com.teldalio.chaodewang.fangdong.dialog.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.BottomRoomInfo;

import java.util.List;

public class BottomRoomAdapter extends BaseQuickAdapter<BottomRoomInfo, BaseViewHolder> {

    /**
     * The screen type is compared against "manage" and "info" when each row is bound.
     */
    private String type;

    public BottomRoomAdapter(List<BottomRoomInfo> data, String type) {
        super(R.layout.item_bottom_room, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, BottomRoomInfo item) {
        helper.setImageResource(R.id.iv, item.getResId());
        helper.setText(R.id.tv_name, item.getName());
        // Example: with type "info", id 3 and flag "publish", the tag shows 已发布 on the solid
        // background. The same item with any other flag hides the tag under "info", but under any
        // type other than "manage" it shows 未发布.
        if ("manage".equals(type) || item.getId() != 3) {
            helper.setGone(R.id.tv_publish, false);
        } else {
            //发布
            if ("info".equals(type)) {//基本信息
                helper.setGone(R.id.tv_publish, "publish".equals(item.getPublishFlag()));
            } else {
                helper.setGone(R.id.tv_publish, true);
            }
            helper.setText(R.id.tv_publish, "publish".equals(item.getPublishFlag()) ? "已发布" : "未发布");
            helper.setBackgroundRes(R.id.tv_publish, "publish".equals(item.getPublishFlag()) ? R.drawable.bg_19_solid_r2 : R.drawable.bg_f2_solid_r2);
        }
    }

}
