/*
 * Binds one stored-media cell of the SD grid: a time label, a play marker shown only for videos, a
 * selection marker shown only in manage mode, and a thumbnail that Glide loads from the item's
 * path with a default image. The constructor is package-private, so only adapters in this package,
 * such as DeviceCameraStoreSDAdapter, create it.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceCameraStoreInfo;

import java.util.List;

/**
 * 安全卡子item
 */
public class DeviceCameraStoreSDChildAdapter extends BaseQuickAdapter<DeviceCameraStoreInfo.DeviceCameraStoreListBean, BaseViewHolder> {

    DeviceCameraStoreSDChildAdapter(List<DeviceCameraStoreInfo.DeviceCameraStoreListBean> data) {
        super(R.layout.item_device_camera_store_sd_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceCameraStoreInfo.DeviceCameraStoreListBean item) {

        helper.setText(R.id.tv_time, item.getTime());

        helper.setGone(R.id.iv_pause, item.isVideo());

        helper.setGone(R.id.iv_choose, item.isManage());

        // The marker image is set on every bind, so a recycled cell does not keep another item's
        // chosen state.
        helper.setImageResource(R.id.iv_choose, item.isChoose() ? R.drawable.icon_checked_25 : R.drawable.bg_ff_solid_stroke_r999);

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_photo_default)
                .error(R.mipmap.icon_photo_default);

        Glide.with(mContext).load(item.getPath()).apply(options).into((ImageView) helper.getView(R.id.iv_pic));
    }
}
