/*
 * Shows one expandable card per renter. The collapsed header has the name, role and phone, and the
 * body has the address, identity number and identity photos. Each renter's isShow flag decides
 * whether the body is open. Taps on the header go to the adapter's item-child click listener, so a
 * row expands only when something flips that flag and rebinds the row.
 */
package com.teldalio.chaodewang.fangdong.module.house.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.RenterInfo;
import com.teldalio.chaodewang.fangdong.util.Utils;

import java.util.List;

public class RentInfoAdapter extends BaseQuickAdapter<RenterInfo, BaseViewHolder> {

    public RentInfoAdapter(List<RenterInfo> data) {
        super(R.layout.item_rent_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RenterInfo item) {
        helper.addOnClickListener(R.id.layout_head);
        helper.setText(R.id.tv_name, item.getName());
        // Any renter type other than "tenant", including null, is labelled 同住人.
        helper.setText(R.id.tv_type, "tenant".equals(item.getRenterType()) ? "(承租人)" : "(同住人)");
        helper.setText(R.id.tv_phone, "电话：" + item.getTelephone());

        if (item.isShow()) {
            helper.setGone(R.id.layout_content, true);
            helper.setImageResource(R.id.iv_arrow, R.mipmap.ic_arrow_up);
        } else {
            helper.setGone(R.id.layout_content, false);
            helper.setImageResource(R.id.iv_arrow, R.mipmap.ic_arrow_down);
        }

        helper.setText(R.id.tv_name2, item.getName());
        helper.setText(R.id.tv_phone2, item.getTelephone());

        // The address row shows only when province, city and county are all non-empty. 省, 市 and 区
        // are appended, so A, B and C display as A省B市C区.
        if (!Utils.isEmpty(item.getProvinceName()) && !Utils.isEmpty(item.getCityName()) &&
                !Utils.isEmpty(item.getCountyName())) {
            helper.setText(R.id.tv_address, item.getProvinceName() + "省" + item.getCityName() +
                    "市" + item.getCountyName() + "区");
            helper.setGone(R.id.tv_address, true);
            helper.setGone(R.id.tv2, true);
            helper.setGone(R.id.line3, true);
        } else {
            helper.setGone(R.id.tv_address, false);
            helper.setGone(R.id.tv2, false);
            helper.setGone(R.id.line3, false);
        }

        helper.setText(R.id.tv_identity, item.getPapersNumber());

        // The photo area shows when either side has a path, and each side is hidden on its own
        // when its path is empty.
        if (!Utils.isEmpty(item.getPapersFront()) || !Utils.isEmpty(item.getPapersVerso())) {
            helper.setGone(R.id.layout_img, true);
        } else {
            helper.setGone(R.id.layout_img, false);
        }
        ImageView ivIdentity1 = helper.getView(R.id.iv_identity1);
        ImageView ivIdentity2 = helper.getView(R.id.iv_identity2);
        if (Utils.isEmpty(item.getPapersFront())) {
            ivIdentity1.setVisibility(View.GONE);
        } else {
            ivIdentity1.setVisibility(View.VISIBLE);
        }
        if (Utils.isEmpty(item.getPapersVerso())) {
            ivIdentity2.setVisibility(View.GONE);
        } else {
            ivIdentity2.setVisibility(View.VISIBLE);
        }
        // Both loads use transparent placeholder and error images, so a missing or failed photo
        // shows as a blank area.
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.transparent)
                .error(R.color.transparent);
        Glide.with(mContext)
                .load(item.getPapersFront())
                .apply(options)
                .into(ivIdentity1);
        Glide.with(mContext)
                .load(item.getPapersVerso())
                .apply(options)
                .into(ivIdentity2);

        // Subtracting the header count gives the data index. Only the first renter hides its top
        // divider.
        if (helper.getLayoutPosition() - getHeaderLayoutCount() == 0) {
            helper.setGone(R.id.line_top, false);
        } else {
            helper.setGone(R.id.line_top, true);
        }
    }
}
