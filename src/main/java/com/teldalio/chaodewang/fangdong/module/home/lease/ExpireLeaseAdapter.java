/*
 * Each group of expiring leases is drawn as a collapsible header with a count badge, above a
 * nested list of its leases. Header taps are registered as item-child clicks, so the host can flip
 * the group's isShow flag and rebind. Taps on a nested row go to the Callback as a pair: the
 * group's data index and the row index. The nested adapter and layout manager are rebuilt on every
 * bind, so they always reflect the current group data.
 */
package com.teldalio.chaodewang.fangdong.module.home.lease;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.ExpireLeaseInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.ExpireLeaseListInfo;

import java.util.ArrayList;
import java.util.List;

public class ExpireLeaseAdapter extends BaseQuickAdapter<ExpireLeaseListInfo, BaseViewHolder> {

    private Callback mCallback;

    ExpireLeaseAdapter(List<ExpireLeaseListInfo> data, Callback callback) {
        super(R.layout.item_expire_lease_list_group, data);
        mCallback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpireLeaseListInfo item) {
        helper.addOnClickListener(R.id.layout_head);
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_num, item.getExpireLeaseList().size() + "");
        // Group id 0 gets the red badge, which matches the red "expired" text that
        // ExpireLeaseChildAdapter shows for id 0.
        helper.setBackgroundRes(R.id.tv_num, item.getId() == 0 ? R.drawable.bg_ff6666_solid_r999 : R.drawable.bg_app_solid_r999);

        RecyclerView listView = helper.getView(R.id.list);
        // With vertical scrolling turned off, the inner list does not scroll on its own. Scroll
        // gestures go to the outer list instead.
        listView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        listView.setHasFixedSize(true);
        // The nested adapter gets its own copy of the group's leases, and the bounds check in the
        // click listener reads that copy.
        List<ExpireLeaseInfo.ExpireLeaseBean> mChildData = new ArrayList<>(item.getExpireLeaseList());
        ExpireLeaseChildAdapter expireLeaseChildAdapter = new ExpireLeaseChildAdapter(mChildData, item.getId());
        listView.setAdapter(expireLeaseChildAdapter);
        expireLeaseChildAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mChildData.size() > position) {
                    // The layout position counts any adapter headers, so they are subtracted to
                    // get the index into the group data list.
                    onClickChildListener(helper.getLayoutPosition() - getHeaderLayoutCount(), position);
                }
            }
        });

        // setGone(id, true) makes a view visible, so isShow true means the group is expanded and
        // the arrow points up.
        if (item.isShow()) {
            helper.setGone(R.id.line, true);
            helper.setGone(R.id.list, true);
            helper.setImageResource(R.id.iv_arrow, R.mipmap.ic_arrow_up);
        } else {
            helper.setGone(R.id.line, false);
            helper.setGone(R.id.list, false);
            helper.setImageResource(R.id.iv_arrow, R.mipmap.ic_arrow_down);
        }
    }


    private void onClickChildListener(int parentPosition, int childPosition) {
        mCallback.ClickChildListener(parentPosition, childPosition);
    }


    /**
     * The host gets group and row indexes rather than the lease itself, and looks the lease up in
     * its own list.
     */
    public interface Callback {
        void ClickChildListener(int parentPosition, int childPosition);
    }
}
