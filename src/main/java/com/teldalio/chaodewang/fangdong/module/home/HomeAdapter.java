/*
 * Binds one device record to a list row by setting the text, icons, colours and visibility of the
 * row's views. Each bind first resets the views it may have changed for an earlier record, and
 * wires the tappable child views to the adapter's item-child click dispatch. It then picks the
 * layout from three checks: deviceStatus picks the expiry banner, isOnline picks the online or
 * offline styling, and channelNums picks which group of controls is shown. Finally it sets the
 * share marker and loads the icon.
 */
package com.teldalio.chaodewang.fangdong.module.home;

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
 * The rows are laid out from item_home_device. In this library setGone(id, true) makes a view
 * visible and setGone(id, false) makes it gone, so every "true" below shows a view and every
 * "false" hides it.
 */
public class HomeAdapter extends BaseQuickAdapter<AccessControlInfo, BaseViewHolder> {
    /**
     * The list is handed straight to the base adapter, which owns it as the data set. The
     * constructor is package-private, so only code in this package creates the adapter.
     */
    HomeAdapter(List<AccessControlInfo> list){
        super(R.layout.item_home_device,list);
    }

    /**
     * The base adapter calls this for every row it binds, including recycled rows that still show
     * the previous record. So any view that one branch changes must be set again on every path, or
     * the old record's state leaks into the new row.
     */
    @Override
    protected void convert(BaseViewHolder h, AccessControlInfo item) {
        // Registering these ids sends taps on them to the adapter's item-child click listener set
        // by the owner, which tells them apart by view id. Whole-row taps go through layout_item
        // the same way.
        h.addOnClickListener(R.id.layout_item);
        h.addOnClickListener(R.id.layout_expire);
        h.addOnClickListener(R.id.btn_expire);
        h.addOnClickListener(R.id.iv_switch);
        h.addOnClickListener(R.id.iv_channel1);
        h.addOnClickListener(R.id.iv_channel2);
        h.addOnClickListener(R.id.iv_channel3);
        h.addOnClickListener(R.id.iv_channel4);
        h.addOnClickListener(R.id.iv_curtain_open);
        h.addOnClickListener(R.id.iv_curtain_pause);
        h.addOnClickListener(R.id.iv_curtain_close);
        ImageView ivCurtainOpen = h.getView(R.id.iv_curtain_open);
        ImageView ivCurtainClose = h.getView(R.id.iv_curtain_close);
        // A recycled row may still have a GIF load running from an earlier curtain record.
        // Clearing both views cancels it, so the plain setImageResource calls below are not
        // overwritten later by a stale animation.
        Glide.with(mContext).clear(ivCurtainOpen);
        Glide.with(mContext).clear(ivCurtainClose);

        // The banner is hidden before the switch so that a null status, or any status not listed,
        // leaves it hidden. Without this reset, a recycled row that last showed "mealExpired"
        // would keep that banner.
        h.setGone(R.id.layout_expire, false);
        if (item.getDeviceStatus() != null) {
            switch (item.getDeviceStatus()) {
                case "freeExpired":
                    h.setText(R.id.tv_expire, "您的免费试用已到期,请支付服务费后继续使用");
                    h.setText(R.id.btn_expire, "立即支付");
                    h.setGone(R.id.layout_expire, true);
                    break;
                case "mealExpired":
                    h.setText(R.id.tv_expire, "您的设备服务费已到期,请续费后继续使用");
                    h.setText(R.id.btn_expire, "立即续费");
                    h.setGone(R.id.layout_expire, true);
                    break;
                case "overLimit":
                    h.setText(R.id.tv_expire, "当前套餐使用数量有限,请购买套餐2继续使用");
                    h.setText(R.id.btn_expire, "立即购买");
                    h.setGone(R.id.layout_expire, true);
                    break;
                // This only repeats the reset above and keeps unlisted statuses hidden.
                default:
                    h.setGone(R.id.layout_expire, false);
                    break;
            }
        }
        // Both name views get the same text. The default below shows tv_name and hides tv_name2,
        // and the online branches swap the two when there is no house name.
        h.setText(R.id.tv_name, item.getDeviceName());
        h.setText(R.id.tv_name2, item.getDeviceName());
        h.setText(R.id.tv_houseName, "所在房产: " + item.getHouseName());
        h.setGone(R.id.tv_name, true);
        h.setGone(R.id.tv_name2, false);
        // An empty house name hides the house line, which would otherwise read as just the prefix.
        if (Utils.isEmpty(item.getHouseName())) {
            h.setGone(R.id.tv_houseName, false);
        } else {
            h.setGone(R.id.tv_houseName, true);
        }
        // The four labels are blanked first, so an outlet missing from the switches list shows an
        // empty label instead of a recycled row's old name. For example, a list holding only
        // outlets 0 and 2 leaves labels 2 and 4 blank.
        if ("4".equals(item.getChannelNums())) {
            h.setText(R.id.tv_channel1, "");
            h.setText(R.id.tv_channel2, "");
            h.setText(R.id.tv_channel3, "");
            h.setText(R.id.tv_channel4, "");

            if (item.getSwitchesList() != null) {
                for (AccessControlInfo.SwitchesListBean switchesList : item.getSwitchesList()) {
                    // Outlets 0 to 3 map to channel views 1 to 4. Any other outlet value matches
                    // no case and is skipped.
                    switch (switchesList.getOutlet()) {
                        case 0:
                            h.setText(R.id.tv_channel1, switchesList.getChannelName());
                            break;
                        case 1:
                            h.setText(R.id.tv_channel2, switchesList.getChannelName());
                            break;
                        case 2:
                            h.setText(R.id.tv_channel3, switchesList.getChannelName());
                            break;
                        case 3:
                            h.setText(R.id.tv_channel4, switchesList.getChannelName());
                            break;
                    }
                }
            }
        } else if ("0".equals(item.getChannelNums())) {
            // For "0" the four labels are fixed text, not names from the switches list.
            h.setText(R.id.tv_channel1, "开启");
            h.setText(R.id.tv_channel2, "暂停");
            h.setText(R.id.tv_channel3, "关闭");
            h.setText(R.id.tv_channel4, "童锁");
        }

        // The online path shows the online wifi icon and hides layout_offline, tv1 and tv_status.
        // Only the default channel branch below shows tv1 and tv_status again.
        if (item.isOnline()) {
            h.setGone(R.id.layout_offline, false);
            h.setImageResource(R.id.iv_online, R.mipmap.icon_device_list_wifi_online);

            h.setGone(R.id.tv1, false);
            h.setGone(R.id.tv_status, false);

            // Each online channel branch sets all three control groups (iv_switch, layout_channel,
            // layout_curtain), so exactly one group or none is visible whatever the row showed
            // before.
            if ("4".equals(item.getChannelNums())) {
                h.setGone(R.id.iv_switch, false);
                h.setGone(R.id.layout_channel, true);
                h.setGone(R.id.layout_curtain, false);
                // With no house name, the row shows tv_name2 instead of tv_name. This swap happens
                // only in the online "4", "0" and "11" branches, while "998" swaps always.
                if (Utils.isEmpty(item.getHouseName())) {
                    h.setGone(R.id.tv_name, false);
                    h.setGone(R.id.tv_name2, true);
                }

                // Every channel icon starts as "on" and is then replaced for each outlet in the
                // list. A listed outlet whose switchStatus is anything but "on", null included,
                // gets the off icon. An outlet not in the list keeps the "on" icon.
                h.setImageResource(R.id.iv_channel1, R.mipmap.icon_device_list_switch_on);
                h.setImageResource(R.id.iv_channel2, R.mipmap.icon_device_list_switch_on);
                h.setImageResource(R.id.iv_channel3, R.mipmap.icon_device_list_switch_on);
                h.setImageResource(R.id.iv_channel4, R.mipmap.icon_device_list_switch_on);

                // The colours must be set back to dark here because the offline branch turns the
                // same labels gray, and a recycled row would keep that gray.
                h.setTextColor(R.id.tv_channel1, mContext.getResources().getColor(R.color.text_color_gray_dark));
                h.setTextColor(R.id.tv_channel2, mContext.getResources().getColor(R.color.text_color_gray_dark));
                h.setTextColor(R.id.tv_channel3, mContext.getResources().getColor(R.color.text_color_gray_dark));
                h.setTextColor(R.id.tv_channel4, mContext.getResources().getColor(R.color.text_color_gray_dark));

                if (item.getSwitchesList() != null) {
                    for (AccessControlInfo.SwitchesListBean switchesList : item.getSwitchesList()) {
                        switch (switchesList.getOutlet()) {
                            case 0:
                                if ("on".equals(switchesList.getSwitchStatus())) {
                                    h.setImageResource(R.id.iv_channel1, R.mipmap.icon_device_list_switch_on);
                                } else {
                                    h.setImageResource(R.id.iv_channel1, R.mipmap.icon_device_list_switch_off);
                                }
                                break;
                            case 1:
                                if ("on".equals(switchesList.getSwitchStatus())) {
                                    h.setImageResource(R.id.iv_channel2, R.mipmap.icon_device_list_switch_on);
                                } else {
                                    h.setImageResource(R.id.iv_channel2, R.mipmap.icon_device_list_switch_off);
                                }
                                break;
                            case 2:
                                if ("on".equals(switchesList.getSwitchStatus())) {
                                    h.setImageResource(R.id.iv_channel3, R.mipmap.icon_device_list_switch_on);
                                } else {
                                    h.setImageResource(R.id.iv_channel3, R.mipmap.icon_device_list_switch_off);
                                }
                                break;
                            case 3:
                                if ("on".equals(switchesList.getSwitchStatus())) {
                                    h.setImageResource(R.id.iv_channel4, R.mipmap.icon_device_list_switch_on);
                                } else {
                                    h.setImageResource(R.id.iv_channel4, R.mipmap.icon_device_list_switch_off);
                                }
                                break;
                        }
                    }
                }

            } else if ("0".equals(item.getChannelNums())) {
                h.setGone(R.id.iv_switch, false);
                h.setGone(R.id.layout_channel, true);
                h.setGone(R.id.layout_curtain, false);
                if (Utils.isEmpty(item.getHouseName())) {
                    h.setGone(R.id.tv_name, false);
                    h.setGone(R.id.tv_name2, true);
                }

                // Each of the four icons shows its pressed image when its flag on the record is
                // true, and its normal image otherwise.
                h.setImageResource(R.id.iv_channel1, item.isOpen() ? R.mipmap.icon_device_list_open_press : R.mipmap.icon_device_list_open_normal);
                h.setImageResource(R.id.iv_channel2, item.isPause() ? R.mipmap.icon_device_list_pause_press : R.mipmap.icon_device_list_pause_normal);
                h.setImageResource(R.id.iv_channel3, item.isClose() ? R.mipmap.icon_device_list_close_press : R.mipmap.icon_device_list_close_normal);
                h.setImageResource(R.id.iv_channel4, item.isChild() ? R.mipmap.icon_device_list_lock_press : R.mipmap.icon_device_list_lock_normal);

                h.setTextColor(R.id.tv_channel1, mContext.getResources().getColor(R.color.text_color_gray_dark));
                h.setTextColor(R.id.tv_channel2, mContext.getResources().getColor(R.color.text_color_gray_dark));
                h.setTextColor(R.id.tv_channel3, mContext.getResources().getColor(R.color.text_color_gray_dark));
                h.setTextColor(R.id.tv_channel4, mContext.getResources().getColor(R.color.text_color_gray_dark));
            } else if ("11".equals(item.getChannelNums())) {
                // For "11" only the curtain group is shown. Its three buttons use their own label
                // views, tv_curtain_*.
                h.setGone(R.id.iv_switch, false);
                h.setGone(R.id.layout_channel, false);
                h.setGone(R.id.layout_curtain, true);
                if (Utils.isEmpty(item.getHouseName())) {
                    h.setGone(R.id.tv_name, false);
                    h.setGone(R.id.tv_name2, true);
                }

                // Open and close always get their static images first. Pause has no animation and
                // switches between pressed and normal on isPauseCurtain.
                h.setImageResource(R.id.iv_curtain_open, R.mipmap.icon_device_list_curtain_open);
                h.setImageResource(R.id.iv_curtain_pause, item.isPauseCurtain() ? R.mipmap.icon_device_list_curtain_pause_press : R.mipmap.icon_device_list_curtain_pause);
                h.setImageResource(R.id.iv_curtain_close, R.mipmap.icon_device_list_curtain_close);

                // When a flag is set, the animated image replaces the static one once Glide
                // finishes loading. The clear at the top of this method is what lets the static
                // image stand when the flag is false.
                if (item.isOpenCurtain()) {
                    Glide.with(mContext).load(R.mipmap.icon_device_list_curtain_open_gif).into(ivCurtainOpen);
                }
                if (item.isCloseCurtain()) {
                    Glide.with(mContext).load(R.mipmap.icon_device_list_curtain_close_gif).into(ivCurtainClose);
                }

                h.setTextColor(R.id.tv_curtain_open, mContext.getResources().getColor(R.color.text_color_gray_dark));
                h.setTextColor(R.id.tv_curtain_pause, mContext.getResources().getColor(R.color.text_color_gray_dark));
                h.setTextColor(R.id.tv_curtain_close, mContext.getResources().getColor(R.color.text_color_gray_dark));
            } else if ("998".equals(item.getChannelNums())) {
                // For "998" every control group is hidden, and the name always shows as tv_name2
                // whether or not there is a house name.
                h.setGone(R.id.iv_switch, false);
                h.setGone(R.id.layout_channel, false);
                h.setGone(R.id.layout_curtain, false);

                h.setGone(R.id.tv_name, false);
                h.setGone(R.id.tv_name2, true);
            } else {
                // Any channelNums not matched above, null included, falls back to the single
                // switch icon plus the tv1 and tv_status texts.
                h.setGone(R.id.iv_switch, true);
                h.setGone(R.id.layout_channel, false);
                h.setGone(R.id.layout_curtain, false);


                h.setGone(R.id.tv1, true);
                h.setGone(R.id.tv_status, true);

                // An empty, null or unlisted status shows the off icon and no status text.
                h.setImageResource(R.id.iv_switch, R.mipmap.icon_device_list_switch_off);
                h.setText(R.id.tv_status, "");
                if (!Utils.isEmpty(item.getSwitchStatus())) {
                    switch (item.getSwitchStatus()) {
                        case "on":
                            h.setImageResource(R.id.iv_switch, R.mipmap.icon_device_list_switch_on);
                            h.setText(R.id.tv_status, "打开");
                            h.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.device_list_open));
                            break;
                        case "off":
                            h.setImageResource(R.id.iv_switch, R.mipmap.icon_device_list_switch_off);
                            h.setText(R.id.tv_status, "关闭");
                            h.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.device_list_close));
                            break;
                        // The device is online, but an "offline" switch status still switches the
                        // row's wifi icon to the offline image and shows the offline status text.
                        case "offline":
                            h.setImageResource(R.id.iv_switch, R.mipmap.icon_device_list_switch_offline);
                            h.setImageResource(R.id.iv_online, R.mipmap.icon_device_list_wifi_offline);

                            h.setText(R.id.tv_status, "已离线");
                            h.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.text_color_gray));
                            break;
                    }
                }
            }
        } else {
            // The offline path shows layout_offline, the offline wifi icon and the gray offline
            // status text. The channel labels set earlier stay as they were, but their colours and
            // icons switch to the offline images. The tv_name and tv_name2 swap is never done
            // here, so tv_name stays shown.
            h.setGone(R.id.layout_offline, true);
            h.setImageResource(R.id.iv_online, R.mipmap.icon_device_list_wifi_offline);

            h.setGone(R.id.tv1, true);
            h.setGone(R.id.tv_status, true);
            h.setText(R.id.tv_status, "已离线");
            h.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.text_color_gray));

            // The icons are set by position, not from the switches list, so all four show offline
            // whatever the outlet states are.
            if ("4".equals(item.getChannelNums())) {
                h.setGone(R.id.iv_switch, false);
                h.setGone(R.id.layout_channel, true);
                h.setGone(R.id.layout_curtain, false);
                h.setImageResource(R.id.iv_channel1, R.mipmap.icon_device_list_switch_offline);
                h.setImageResource(R.id.iv_channel2, R.mipmap.icon_device_list_switch_offline);
                h.setImageResource(R.id.iv_channel3, R.mipmap.icon_device_list_switch_offline);
                h.setImageResource(R.id.iv_channel4, R.mipmap.icon_device_list_switch_offline);

                h.setTextColor(R.id.tv_channel1, mContext.getResources().getColor(R.color.text_color_gray));
                h.setTextColor(R.id.tv_channel2, mContext.getResources().getColor(R.color.text_color_gray));
                h.setTextColor(R.id.tv_channel3, mContext.getResources().getColor(R.color.text_color_gray));
                h.setTextColor(R.id.tv_channel4, mContext.getResources().getColor(R.color.text_color_gray));
            } else if ("0".equals(item.getChannelNums())) {
                h.setGone(R.id.iv_switch, false);
                h.setGone(R.id.layout_channel, true);
                h.setGone(R.id.layout_curtain, false);

                h.setImageResource(R.id.iv_channel1, R.mipmap.icon_device_list_open_offline);
                h.setImageResource(R.id.iv_channel2, R.mipmap.icon_device_list_pause_offline);
                h.setImageResource(R.id.iv_channel3, R.mipmap.icon_device_list_close_offline);
                h.setImageResource(R.id.iv_channel4, R.mipmap.icon_device_list_lock_offline);

                h.setTextColor(R.id.tv_channel1, mContext.getResources().getColor(R.color.text_color_gray));
                h.setTextColor(R.id.tv_channel2, mContext.getResources().getColor(R.color.text_color_gray));
                h.setTextColor(R.id.tv_channel3, mContext.getResources().getColor(R.color.text_color_gray));
                h.setTextColor(R.id.tv_channel4, mContext.getResources().getColor(R.color.text_color_gray));
            } else if ("11".equals(item.getChannelNums())) {
                h.setGone(R.id.iv_switch, false);
                h.setGone(R.id.layout_channel, false);
                h.setGone(R.id.layout_curtain, true);

                // All three curtain buttons get offline images. No GIF is loaded on this path, so
                // after the clear at the top these images stay.
                h.setImageResource(R.id.iv_curtain_open, R.mipmap.icon_device_list_curtain_open_offline);
                h.setImageResource(R.id.iv_curtain_pause, R.mipmap.icon_device_list_curtain_pause_offline);
                h.setImageResource(R.id.iv_curtain_close, R.mipmap.icon_device_list_curtain_close_offline);

                h.setTextColor(R.id.tv_curtain_open, mContext.getResources().getColor(R.color.text_color_gray));
                h.setTextColor(R.id.tv_curtain_pause, mContext.getResources().getColor(R.color.text_color_gray));
                h.setTextColor(R.id.tv_curtain_close, mContext.getResources().getColor(R.color.text_color_gray));
            } else if ("998".equals(item.getChannelNums())) {
                h.setGone(R.id.iv_switch, false);
                h.setGone(R.id.layout_channel, false);
                h.setGone(R.id.layout_curtain, false);
            } else {
                // As online, any other channelNums falls back to the single switch icon, shown
                // here in its offline form.
                h.setGone(R.id.iv_switch, true);
                h.setGone(R.id.layout_channel, false);
                h.setGone(R.id.layout_curtain, false);

                h.setImageResource(R.id.iv_switch, R.mipmap.icon_device_list_switch_offline);
            }
        }

        // Only the share type "held" hides iv_share. Any other value, null included, shows it.
        if ("held".equals(item.getShareType())) {
            h.setGone(R.id.iv_share, false);
        } else {
            h.setGone(R.id.iv_share, true);
        }

        // The record's icon URL is loaded center-cropped into iv. The default device image shows
        // while the load is running and again if it fails.
        Glide.with(mContext).load(item.getIconUrl())
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.icon_device_list_default).error(R.mipmap.icon_device_list_default))
                .into((ImageView) h.getView(R.id.iv));
    }
}
