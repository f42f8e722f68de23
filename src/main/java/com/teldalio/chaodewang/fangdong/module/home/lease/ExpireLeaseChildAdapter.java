/*
 * Each lease row shows house-room-tenant text, a start~end date range, and an expiry label. The
 * label's wording and color depend on the group id passed in at construction. The divider under
 * the last row is hidden.
 */
package com.teldalio.chaodewang.fangdong.module.home.lease;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.ExpireLeaseInfo;

import java.util.List;

public class ExpireLeaseChildAdapter extends BaseQuickAdapter<ExpireLeaseInfo.ExpireLeaseBean, BaseViewHolder> {
    private int id;

    ExpireLeaseChildAdapter(List<ExpireLeaseInfo.ExpireLeaseBean> data, int id) {
        super(R.layout.item_expire_lease_list_child, data);
        this.id = id;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpireLeaseInfo.ExpireLeaseBean item) {
        helper.setText(R.id.tv_houseName, item.getHouseName() + "-" + item.getRoomNumber() + "-" + item.getName());
        helper.setText(R.id.tv_date, item.getStartDate() + "~" + item.getEndDate());
        // Id 0 is the expired group, so getExpire() is read as days past due. For example, 5 gives
        // "已到期5天" in red.
        if (id == 0) {
            helper.setText(R.id.tv_expire, "已到期" + item.getExpire() + "天");
            helper.setTextColor(R.id.tv_expire, mContext.getResources().getColor(R.color.red_ff6666));

        } else {
            // In the other group, getExpire() counts days left. 0 gives "今日到期", and 3 gives
            // "3天后到期".
            helper.setText(R.id.tv_expire, item.getExpire() == 0 ? "今日到期" : item.getExpire() + "天后到期");
            helper.setTextColor(R.id.tv_expire, mContext.getResources().getColor(R.color.app_color));
        }
        // Only the last row loses its bottom divider, so the group ends without a trailing line.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            helper.setVisible(R.id.line_bottom, false);
        } else {
            helper.setVisible(R.id.line_bottom, true);
        }
    }
}
