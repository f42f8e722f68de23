/*
 * Binds each AccessControlInfo to an item_device_list2 row through BaseQuickAdapter's convert
 * callback, which runs once per bound row. convert registers the row's child click targets, then
 * fills the expiry banner, the house line, the switch icon and status text, the online state and
 * the share icon, then loads the device icon and finally applies channel-based visibility. The
 * order of these blocks matters: the online check runs after the switch-status check, so an
 * offline device replaces any "on" or "off" icon and text. The channel check runs last, so it
 * overrides the views made visible just before it.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.AccessControlInfo;
import com.teldalio.chaodewang.fangdong.util.Utils;

import java.util.List;

public class DeviceListAdapter2 extends BaseQuickAdapter<AccessControlInfo, BaseViewHolder> {

    public DeviceListAdapter2(List<AccessControlInfo> data) {
        super(R.layout.item_device_list2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccessControlInfo item) {
        //item子条目+状态点击事件
        helper.addOnClickListener(R.id.layout_item);
        // Clicks on these views go to the adapter's item child click listener, which the host
        // screen is expected to set.
        helper.addOnClickListener(R.id.layout_expire);
        helper.addOnClickListener(R.id.btn_expire);
        helper.addOnClickListener(R.id.iv_switch);
        // Rows are recycled, so the banner is hidden first; a null or unknown deviceStatus leaves
        // it hidden.
        helper.setGone(R.id.layout_expire, false);

        //设备服务状态判断、到期提示文字设置
        if (item.getDeviceStatus() != null) {
            // Each of the three known status strings shows the banner with its own message and
            // button label.
            switch (item.getDeviceStatus()) {
                case "freeExpired":
                    helper.setText(R.id.tv_expire, "您的免费试用已到期,请支付服务费后继续使用");
                    helper.setText(R.id.btn_expire, "立即支付");
                    helper.setGone(R.id.layout_expire, true);
                    break;
                case "mealExpired":
                    helper.setText(R.id.tv_expire, "您的设备服务费已到期,请续费后继续使用");
                    helper.setText(R.id.btn_expire, "立即续费");
                    helper.setGone(R.id.layout_expire, true);
                    break;
                case "overLimit":
                    helper.setText(R.id.tv_expire, "当前套餐使用数量有限,请购买套餐2继续使用");
                    helper.setText(R.id.btn_expire, "立即购买");
                    helper.setGone(R.id.layout_expire, true);
                    break;
                default:
                    helper.setGone(R.id.layout_expire, false);
                    break;
            }
        }
        //设备名称
        helper.setText(R.id.tv_name, item.getDeviceName());
        //所在房产信息
        helper.setText(R.id.tv_houseName, "所在房产: " + item.getHouseName());
        // The label text is set before this check; an empty house name, as Utils.isEmpty judges
        // it, hides the whole line.
        if (Utils.isEmpty(item.getHouseName())) {
            helper.setGone(R.id.tv_houseName, false);
        } else {
            helper.setGone(R.id.tv_houseName, true);
        }

        //switchStatus 设备状态  on-打开 off-关闭 offline-离线
        if (!Utils.isEmpty(item.getSwitchStatus())) {
            // Maps "on", "off" and "offline" to a switch icon and a coloured status word; any
            // other value changes neither.
            switch (item.getSwitchStatus()) {
                case "on":
                    helper.setImageResource(R.id.iv_switch, R.mipmap.icon_device_list_switch_on);
                    helper.setText(R.id.tv_status, "打开");
                    helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.device_list_open));
                    break;
                case "off":
                    helper.setImageResource(R.id.iv_switch, R.mipmap.icon_device_list_switch_off);
                    helper.setText(R.id.tv_status, "关闭");
                    helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.device_list_close));
                    break;
                case "offline":
                    helper.setImageResource(R.id.iv_switch, R.mipmap.icon_device_list_switch_offline);
                    helper.setImageResource(R.id.iv_online, R.mipmap.icon_device_list_wifi_offline);
                    helper.setText(R.id.tv_status, "已离线");
                    helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.text_color_gray));
                    break;
            }
        }
        //判断该设备是否在线， 在线-显示开关状态， 离线-显示离线
        //在线判断
        if (item.isOnline()) {
            // Only the online branch restores the online wifi icon, undoing an offline icon left
            // by a recycled row.
            helper.setGone(R.id.layout_offline, false);
            helper.setImageResource(R.id.iv_online, R.mipmap.icon_device_list_wifi_online);
        } else {
            // An offline device is forced to the offline icon and grey "已离线" text, whatever
            // switchStatus said.
            helper.setImageResource(R.id.iv_switch, R.mipmap.icon_device_list_switch_offline);
            helper.setGone(R.id.layout_offline, true);
            helper.setImageResource(R.id.iv_online, R.mipmap.icon_device_list_wifi_offline);
            helper.setText(R.id.tv_status, "已离线");
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.text_color_gray));
        }

        //分享判断
        if ("held".equals(item.getShareType())) {
            // "held".equals is null-safe, so a null shareType shows the share icon.
            helper.setGone(R.id.iv_share, false);
        } else {
            helper.setGone(R.id.iv_share, true);
        }

        // These views are visible by default; the channel check below may hide them again.
        helper.setGone(R.id.iv_switch, true);
        helper.setGone(R.id.tv1, true);
        helper.setGone(R.id.tv_status, true);

        //设备图标
        Glide.with(mContext)
                .load(item.getIconUrl())
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.icon_device_list_default)
                        .error(R.mipmap.icon_device_list_default))
                .into((ImageView) helper.getView(R.id.iv));

        // channelNums is compared as text. For "4", "0", "11" or "998" the switch icon is always
        // hidden. tv1 and the status text are hidden only when the device is online. For example,
        // an offline "4" device keeps "已离线" visible.
        if ("4".equals(item.getChannelNums()) || "0".equals(item.getChannelNums())
                || "11".equals(item.getChannelNums())
                || "998".equals(item.getChannelNums())) {
            helper.setGone(R.id.iv_switch, false);
            if (item.isOnline()) {
                helper.setGone(R.id.tv1, false);
                helper.setGone(R.id.tv_status, false);
            }
        }
    }
}
