/*
 * Binds one device row per AccessControlInfo in a list: it registers which child views report
 * clicks, shows a payment or renewal banner for expired or over-limit devices, and fills names,
 * the property line, channel labels and control icons. The layout is picked by the string channel
 * count: "4" gives four switch channels, "0" gives four fixed open, pause, close and child-lock
 * buttons, "11" gives three curtain buttons, "998" hides every control, and any other value gives
 * one switch. The online flag chooses active or gray offline icons for each layout. Every view is
 * reset on each bind, because rows are recycled.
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

/**
 * The adapter keeps no state of its own. Every value shown comes from the item passed to convert,
 * and clicks on the registered child views go to whatever child-click listener the hosting screen
 * sets on the adapter.
 */
public class DeviceListAdapter extends BaseQuickAdapter<AccessControlInfo, BaseViewHolder> {

    /**
     * Every row inflates item_device_list. The list is handed to BaseQuickAdapter, which owns it
     * and calls convert once for each visible position.
     */
    public DeviceListAdapter(List<AccessControlInfo> data) {
        super(R.layout.item_device_list, data);
    }

    /**
     * Called for each bind of a possibly recycled holder, so each branch below sets visibility,
     * text, icons and colors itself. A branch that skips a view leaves whatever the previous item
     * set on it.
     */
    @Override
    protected void convert(BaseViewHolder helper, AccessControlInfo item) {
        // These ids are registered on every bind, whatever the device type, so clicks on controls
        // that are currently hidden need no extra setup once the layout shows them.
        helper.addOnClickListener(R.id.layout_item);
        helper.addOnClickListener(R.id.layout_expire);
        helper.addOnClickListener(R.id.btn_expire);
        helper.addOnClickListener(R.id.iv_switch);
        helper.addOnClickListener(R.id.iv_channel1);
        helper.addOnClickListener(R.id.iv_channel2);
        helper.addOnClickListener(R.id.iv_channel3);
        helper.addOnClickListener(R.id.iv_channel4);
        helper.addOnClickListener(R.id.iv_curtain_open);
        helper.addOnClickListener(R.id.iv_curtain_pause);
        helper.addOnClickListener(R.id.iv_curtain_close);

        // The two curtain image views are fetched once here because the "11" branch may later load
        // an animated image into them.
        ImageView ivCurtainOpen = helper.getView(R.id.iv_curtain_open);
        ImageView ivCurtainClose = helper.getView(R.id.iv_curtain_close);
        // Any earlier Glide load on a recycled view is cancelled first. Without this, a GIF
        // started for the previous item could finish late and replace the static icon that
        // setImageResource puts in below.
        Glide.with(mContext).clear(ivCurtainOpen);
        Glide.with(mContext).clear(ivCurtainClose);

        // The banner is hidden by default, so a null status, or one other than the three listed,
        // shows no banner. Only the three cases below make it visible and set both its message and
        // its button label.
        helper.setGone(R.id.layout_expire, false);
        if (item.getDeviceStatus() != null) {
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


        // The same name goes into two text views: one inside the frosted-glass layer and one
        // outside it. Only one is shown, and which one depends on the branches below.
        helper.setText(R.id.tv_name, item.getDeviceName());//名字
        helper.setText(R.id.tv_name2, item.getDeviceName());//名字
        // The text is concatenated without a null check, so a null house name still builds a
        // label. The view is hidden just below in that case, because Utils.isEmpty treats it as
        // empty.
        helper.setText(R.id.tv_houseName, "所在房产: " + item.getHouseName());//房产
        helper.setGone(R.id.tv_name, true);//显示毛玻璃中的名字
        helper.setGone(R.id.tv_name2, false);//隐藏毛玻璃外面的名字
        if (Utils.isEmpty(item.getHouseName())) {//如果房产为空,说明是分享设备
            helper.setGone(R.id.tv_houseName, false);
        } else {
            helper.setGone(R.id.tv_houseName, true);
        }

        // Labels are cleared first, so a channel with no matching entry in the switch list shows a
        // blank label instead of one left over from a recycled row. For example, a list holding
        // only outlets 0 and 2 fills labels one and three and leaves two and four empty.
        if ("4".equals(item.getChannelNums())) {//四路
            helper.setText(R.id.tv_channel1, "");
            helper.setText(R.id.tv_channel2, "");
            helper.setText(R.id.tv_channel3, "");
            helper.setText(R.id.tv_channel4, "");
            if (item.getSwitchesList() != null) {
                for (AccessControlInfo.SwitchesListBean info : item.getSwitchesList()) {
                    // Outlet numbers 0 to 3 map to channels one to four, and any other number is
                    // ignored. If two entries share an outlet, the later one in the list wins.
                    switch (info.getOutlet()) {
                        case 0:
                            helper.setText(R.id.tv_channel1, info.getChannelName());
                            break;
                        case 1:
                            helper.setText(R.id.tv_channel2, info.getChannelName());
                            break;
                        case 2:
                            helper.setText(R.id.tv_channel3, info.getChannelName());
                            break;
                        case 3:
                            helper.setText(R.id.tv_channel4, info.getChannelName());
                            break;
                    }
                }
            }
        } else if ("0".equals(item.getChannelNums())) {//开合帘
            helper.setText(R.id.tv_channel1, "开启");
            helper.setText(R.id.tv_channel2, "暂停");
            helper.setText(R.id.tv_channel3, "关闭");
            helper.setText(R.id.tv_channel4, "童锁");
        }


        // The offline overlay and the status line are hidden by default when the device is online.
        // Only the single-switch branch turns the status line back on.
        if (item.isOnline()) {//在线
            helper.setGone(R.id.layout_offline, false);//隐藏离线布局
            helper.setImageResource(R.id.iv_online, R.mipmap.icon_device_list_wifi_online);
            helper.setGone(R.id.tv1, false);
            helper.setGone(R.id.tv_status, false);

            // The same visibility pattern shows the four-channel grid and hides the curtain row
            // and the single switch. The name swap below happens only when the device is online;
            // the offline branch never moves the name out of the frosted-glass layer.
            if ("4".equals(item.getChannelNums())) {//四路
                helper.setGone(R.id.iv_switch, false);
                helper.setGone(R.id.layout_channel, true);
                helper.setGone(R.id.layout_curtain, false);
                if (Utils.isEmpty(item.getHouseName())) {//如果房产为空,说明是分享设备,显示毛玻璃外的名字
                    helper.setGone(R.id.tv_name, false);
                    helper.setGone(R.id.tv_name2, true);
                }
                // Every channel starts with the "on" icon and is then overwritten from the switch
                // list. So a channel with no list entry stays "on", while an entry whose status is
                // anything other than exactly "on", null included, shows "off".
                helper.setImageResource(R.id.iv_channel1, R.mipmap.icon_device_list_switch_on);
                helper.setImageResource(R.id.iv_channel2, R.mipmap.icon_device_list_switch_on);
                helper.setImageResource(R.id.iv_channel3, R.mipmap.icon_device_list_switch_on);
                helper.setImageResource(R.id.iv_channel4, R.mipmap.icon_device_list_switch_on);
                helper.setTextColor(R.id.tv_channel1, mContext.getResources().getColor(R.color.text_color_gray_dark));
                helper.setTextColor(R.id.tv_channel2, mContext.getResources().getColor(R.color.text_color_gray_dark));
                helper.setTextColor(R.id.tv_channel3, mContext.getResources().getColor(R.color.text_color_gray_dark));
                helper.setTextColor(R.id.tv_channel4, mContext.getResources().getColor(R.color.text_color_gray_dark));

                if (item.getSwitchesList() != null) {
                    for (AccessControlInfo.SwitchesListBean info : item.getSwitchesList()) {
                        switch (info.getOutlet()) {
                            case 0:
                                if ("on".equals(info.getSwitchStatus())) {
                                    helper.setImageResource(R.id.iv_channel1, R.mipmap.icon_device_list_switch_on);
                                } else {
                                    helper.setImageResource(R.id.iv_channel1, R.mipmap.icon_device_list_switch_off);
                                }
                                break;
                            case 1:
                                if ("on".equals(info.getSwitchStatus())) {
                                    helper.setImageResource(R.id.iv_channel2, R.mipmap.icon_device_list_switch_on);
                                } else {
                                    helper.setImageResource(R.id.iv_channel2, R.mipmap.icon_device_list_switch_off);
                                }
                                break;
                            case 2:
                                if ("on".equals(info.getSwitchStatus())) {
                                    helper.setImageResource(R.id.iv_channel3, R.mipmap.icon_device_list_switch_on);
                                } else {
                                    helper.setImageResource(R.id.iv_channel3, R.mipmap.icon_device_list_switch_off);
                                }
                                break;
                            case 3:
                                if ("on".equals(info.getSwitchStatus())) {
                                    helper.setImageResource(R.id.iv_channel4, R.mipmap.icon_device_list_switch_on);
                                } else {
                                    helper.setImageResource(R.id.iv_channel4, R.mipmap.icon_device_list_switch_off);
                                }
                                break;
                        }
                    }
                }


            } else if ("0".equals(item.getChannelNums())) {//开合帘
                helper.setGone(R.id.iv_switch, false);
                helper.setGone(R.id.layout_channel, true);
                helper.setGone(R.id.layout_curtain, false);
                if (Utils.isEmpty(item.getHouseName())) {//如果房产为空,说明是分享设备,显示毛玻璃外的名字
                    helper.setGone(R.id.tv_name, false);
                    helper.setGone(R.id.tv_name2, true);
                }
                // Each button's pressed state comes from its own boolean on the item. The four are
                // independent, so any combination can appear pressed at once.
                helper.setImageResource(R.id.iv_channel1, item.isOpen() ? R.mipmap.icon_device_list_open_press : R.mipmap.icon_device_list_open_normal);
                helper.setImageResource(R.id.iv_channel2, item.isPause() ? R.mipmap.icon_device_list_pause_press : R.mipmap.icon_device_list_pause_normal);
                helper.setImageResource(R.id.iv_channel3, item.isClose() ? R.mipmap.icon_device_list_close_press : R.mipmap.icon_device_list_close_normal);
                helper.setImageResource(R.id.iv_channel4, item.isChild() ? R.mipmap.icon_device_list_lock_press : R.mipmap.icon_device_list_lock_normal);
                helper.setTextColor(R.id.tv_channel1, mContext.getResources().getColor(R.color.text_color_gray_dark));
                helper.setTextColor(R.id.tv_channel2, mContext.getResources().getColor(R.color.text_color_gray_dark));
                helper.setTextColor(R.id.tv_channel3, mContext.getResources().getColor(R.color.text_color_gray_dark));
                helper.setTextColor(R.id.tv_channel4, mContext.getResources().getColor(R.color.text_color_gray_dark));
            } else if ("11".equals(item.getChannelNums())) {//窗帘
                helper.setGone(R.id.iv_switch, false);
                helper.setGone(R.id.layout_channel, false);
                helper.setGone(R.id.layout_curtain, true);
                if (Utils.isEmpty(item.getHouseName())) {//如果房产为空,说明是分享设备,显示毛玻璃外的名字
                    helper.setGone(R.id.tv_name, false);
                    helper.setGone(R.id.tv_name2, true);
                }
                // The open and close buttons first get static icons. When the matching motion flag
                // is set, an animated image is then loaded into the same view and replaces the
                // icon once Glide delivers it. If both flags are set, both buttons animate.
                helper.setImageResource(R.id.iv_curtain_open, R.mipmap.icon_device_list_curtain_open);
                helper.setImageResource(R.id.iv_curtain_pause, item.isPauseCurtain() ? R.mipmap.icon_device_list_curtain_pause_press : R.mipmap.icon_device_list_curtain_pause);
                helper.setImageResource(R.id.iv_curtain_close, R.mipmap.icon_device_list_curtain_close);
                if (item.isOpenCurtain()){
                    Glide.with(mContext).load(R.mipmap.icon_device_list_curtain_open_gif).into(ivCurtainOpen);
                }
                if (item.isCloseCurtain()){
                    Glide.with(mContext).load(R.mipmap.icon_device_list_curtain_close_gif).into(ivCurtainClose);
                }
                helper.setTextColor(R.id.tv_curtain_open, mContext.getResources().getColor(R.color.text_color_gray_dark));
                helper.setTextColor(R.id.tv_curtain_pause, mContext.getResources().getColor(R.color.text_color_gray_dark));
                helper.setTextColor(R.id.tv_curtain_close, mContext.getResources().getColor(R.color.text_color_gray_dark));
            } else if ("998".equals(item.getChannelNums())) {
                helper.setGone(R.id.iv_switch, false);
                helper.setGone(R.id.layout_channel, false);
                helper.setGone(R.id.layout_curtain, false);

                helper.setGone(R.id.tv_name, false);
                helper.setGone(R.id.tv_name2, true);
            } else {
                // Single switch rows also show the status line. Only "on", "off" and "offline" set
                // a status text here; an empty or other status shows the off icon and no text.
                helper.setGone(R.id.iv_switch, true);
                helper.setGone(R.id.layout_channel, false);
                helper.setGone(R.id.layout_curtain, false);
                helper.setGone(R.id.tv1, true);
                helper.setGone(R.id.tv_status, true);
                helper.setImageResource(R.id.iv_switch, R.mipmap.icon_device_list_switch_off);
                helper.setText(R.id.tv_status, "");
                // Utils.isEmpty guards the string switch, which would throw on a null status. The
                // off icon and empty text set just above then remain.
                if (!Utils.isEmpty(item.getSwitchStatus())) {//状态不为空才赋值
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
                        // An "offline" switch status overrides the Wi-Fi icon already set to
                        // online above, so the row can show offline even though isOnline returned
                        // true.
                        case "offline":
                            helper.setImageResource(R.id.iv_switch, R.mipmap.icon_device_list_switch_offline);
                            helper.setImageResource(R.id.iv_online, R.mipmap.icon_device_list_wifi_offline);
                            helper.setText(R.id.tv_status, "已离线");
                            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.text_color_gray));
                            break;
                    }
                }
            }
        } else {//离线
            // When the device is offline, the overlay and the status line are shown for every
            // device type, and the status text is always "已离线" in gray, whatever the device's
            // switch status.
            helper.setGone(R.id.layout_offline, true);//显示离线布局
            helper.setImageResource(R.id.iv_online, R.mipmap.icon_device_list_wifi_offline);
            helper.setGone(R.id.tv1, true);
            helper.setGone(R.id.tv_status, true);
            helper.setText(R.id.tv_status, "已离线");
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.text_color_gray));

            // Offline rows ignore the switch list and the motion flags. Each control gets its gray
            // offline icon, and labels that have text get the gray color.
            if ("4".equals(item.getChannelNums())) {//四路
                helper.setGone(R.id.iv_switch, false);
                helper.setGone(R.id.layout_channel, true);
                helper.setGone(R.id.layout_curtain, false);
                helper.setImageResource(R.id.iv_channel1, R.mipmap.icon_device_list_switch_offline);
                helper.setImageResource(R.id.iv_channel2, R.mipmap.icon_device_list_switch_offline);
                helper.setImageResource(R.id.iv_channel3, R.mipmap.icon_device_list_switch_offline);
                helper.setImageResource(R.id.iv_channel4, R.mipmap.icon_device_list_switch_offline);
                helper.setTextColor(R.id.tv_channel1, mContext.getResources().getColor(R.color.text_color_gray));
                helper.setTextColor(R.id.tv_channel2, mContext.getResources().getColor(R.color.text_color_gray));
                helper.setTextColor(R.id.tv_channel3, mContext.getResources().getColor(R.color.text_color_gray));
                helper.setTextColor(R.id.tv_channel4, mContext.getResources().getColor(R.color.text_color_gray));
            } else if ("0".equals(item.getChannelNums())) {//开合帘
                helper.setGone(R.id.iv_switch, false);
                helper.setGone(R.id.layout_channel, true);
                helper.setGone(R.id.layout_curtain, false);
                helper.setImageResource(R.id.iv_channel1, R.mipmap.icon_device_list_open_offline);
                helper.setImageResource(R.id.iv_channel2, R.mipmap.icon_device_list_pause_offline);
                helper.setImageResource(R.id.iv_channel3, R.mipmap.icon_device_list_close_offline);
                helper.setImageResource(R.id.iv_channel4, R.mipmap.icon_device_list_lock_offline);
                helper.setTextColor(R.id.tv_channel1, mContext.getResources().getColor(R.color.text_color_gray));
                helper.setTextColor(R.id.tv_channel2, mContext.getResources().getColor(R.color.text_color_gray));
                helper.setTextColor(R.id.tv_channel3, mContext.getResources().getColor(R.color.text_color_gray));
                helper.setTextColor(R.id.tv_channel4, mContext.getResources().getColor(R.color.text_color_gray));
            } else if ("11".equals(item.getChannelNums())) {//窗帘
                helper.setGone(R.id.iv_switch, false);
                helper.setGone(R.id.layout_channel, false);
                helper.setGone(R.id.layout_curtain, true);
                // The static offline icons replace the curtain images directly. The earlier Glide
                // clear means no GIF from a previous bind can come back over them.
                helper.setImageResource(R.id.iv_curtain_open, R.mipmap.icon_device_list_curtain_open_offline);
                helper.setImageResource(R.id.iv_curtain_pause, R.mipmap.icon_device_list_curtain_pause_offline);
                helper.setImageResource(R.id.iv_curtain_close, R.mipmap.icon_device_list_curtain_close_offline);
                helper.setTextColor(R.id.tv_curtain_open, mContext.getResources().getColor(R.color.text_color_gray));
                helper.setTextColor(R.id.tv_curtain_pause, mContext.getResources().getColor(R.color.text_color_gray));
                helper.setTextColor(R.id.tv_curtain_close, mContext.getResources().getColor(R.color.text_color_gray));
            } else if ("998".equals(item.getChannelNums())) {
                helper.setGone(R.id.iv_switch, false);
                helper.setGone(R.id.layout_channel, false);
                helper.setGone(R.id.layout_curtain, false);

            } else {
                // A single-switch row that is offline shows its switch with the offline icon. The
                // status line was already made visible above with the offline text.
                helper.setGone(R.id.iv_switch, true);
                helper.setGone(R.id.layout_channel, false);
                helper.setGone(R.id.layout_curtain, false);
                helper.setImageResource(R.id.iv_switch, R.mipmap.icon_device_list_switch_offline);
            }
        }

        // The share icon is hidden only when the share type is exactly "held". Any other value,
        // null included, shows it.
        if ("held".equals(item.getShareType())) {//是否是分享设备
            helper.setGone(R.id.iv_share, false);
        } else {
            helper.setGone(R.id.iv_share, true);
        }

        // The device icon is loaded from its URL with center cropping. The default icon shows
        // while loading and stays if the load fails.
        Glide.with(mContext)
                .load(item.getIconUrl())
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.icon_device_list_default)
                        .error(R.mipmap.icon_device_list_default))
                .into((ImageView) helper.getView(R.id.iv));
    }
}
