/*
 * Binds a house's picture entries. An entry of type ADD shows only the add tile, and any other
 * entry shows its picture with a delete button. The add tile, picture and delete icon are
 * registered as child clicks, so taps on them reach any OnItemChildClickListener set on this
 * adapter.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseSourceSetInfo;

import java.util.List;

public class HouseAddPicAdapter extends BaseQuickAdapter<HouseSourceSetInfo.PictureListBean, BaseViewHolder> {
    public HouseAddPicAdapter(List<HouseSourceSetInfo.PictureListBean> dataList) {
        super(R.layout.item_house_add_pic, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseSourceSetInfo.PictureListBean item) {
        helper.addOnClickListener(R.id.layout_add);
        helper.addOnClickListener(R.id.iv_pic);
        helper.addOnClickListener(R.id.iv_delete);
        QMUIRadiusImageView pic = helper.getView(R.id.iv_pic);
        // All three views are set in both branches because a holder can be reused between an ADD
        // entry and a picture entry.
        if (item.getType() == HouseSourceSetInfo.PictureListBean.AddImageType.ADD) {
            helper.setGone(R.id.iv_delete, false);
            helper.setGone(R.id.iv_pic, false);
            helper.setGone(R.id.layout_add, true);
        } else {
            helper.setGone(R.id.iv_delete, true);
            helper.setGone(R.id.iv_pic, true);
            helper.setGone(R.id.layout_add, false);
            // Glide centre-crops the picture URL into the rounded image. The default photo icon
            // shows while loading and if the load fails.
            Glide.with(mContext).load(item.getPictureUrl()).apply(new RequestOptions()
                    .centerCrop().placeholder(R.mipmap.icon_photo_default).error(R.mipmap.icon_photo_default)).into(pic);
        }
    }
}
