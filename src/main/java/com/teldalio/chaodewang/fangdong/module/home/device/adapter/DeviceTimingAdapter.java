/*
 * Lists DeviceTimingInfo timers, each showing its time, its date or repeat days, its action text
 * and an on/off switch. channelNum is fixed at construction and decides whether the action names a
 * channel. Switch toggles are throttled and reported through OnSwitchChangeListener with the row's
 * current layout position. The host must then act on that position, for example by updating the
 * timer.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceTimingInfo;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;
import com.teldalio.chaodewang.fangdong.widget.UISwitchButton;

import java.util.List;

public class DeviceTimingAdapter extends BaseQuickAdapter<DeviceTimingInfo, BaseViewHolder> {
    /**
     * This listener may be null; toggles are then ignored after the fast-click check.
     */
    private OnSwitchChangeListener mOnSwitchChangeListener;
    /**
     * Only the value "4" changes output, by adding a channel name to the action text.
     */
    private String channelNum;

    public DeviceTimingAdapter(List<DeviceTimingInfo> data, String channelNum, OnSwitchChangeListener l) {
        super(R.layout.item_device_timing_list, data);
        this.channelNum = channelNum;
        this.mOnSwitchChangeListener = l;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceTimingInfo item) {

        helper.setText(R.id.tv_time, item.getTime());

        //type 定时类型 once-只生效一次, 其他-重复定时
        if ("once".equals(item.getType())) {
            // A "once" timer shows its date line; any other type hides it and shows the repeat
            // days instead.
            helper.setGone(R.id.tv_date, true);
            helper.setText(R.id.tv_date, "日期： " + item.getDate());
            helper.setText(R.id.tv_status_time, "次数： 定时一次");
        } else {
            helper.setGone(R.id.tv_date, false);
            helper.setText(R.id.tv_status_time, "次数： " + item.getRepeatDays() + ", 重复定时");
        }
        //设备动作状态展现
        if ("4".equals(channelNum)) {
            switch (item.getOutlet()) {
                case 1:
                    helper.setText(R.id.tv_status, "动作： " + ("on".equals(item.getAction()) ? "打开" : "关闭") + "通道2");
                    break;
                case 2:
                    helper.setText(R.id.tv_status, "动作： " + ("on".equals(item.getAction()) ? "打开" : "关闭") + "通道3");
                    break;
                case 3:
                    helper.setText(R.id.tv_status, "动作： " + ("on".equals(item.getAction()) ? "打开" : "关闭") + "通道4");
                    break;
                default:
                    helper.setText(R.id.tv_status, "动作： " + ("on".equals(item.getAction()) ? "打开" : "关闭") + "通道1");
                    break;
            }
        } else {
            helper.setText(R.id.tv_status, "动作： " + ("on".equals(item.getAction()) ? "打开" : "关闭"));
        }

        //开关按钮
        final UISwitchButton mUISwitchButton = helper.getView(R.id.switch_button);
        // Recycled switches keep the previous row's listener, so it is detached before setOn
        // restores this item's state. Any notification from setOn then cannot reach the old row.
        mUISwitchButton.setOnSwitchStateChangeListener(null);
        mUISwitchButton.setOn(item.isStatus());
        mUISwitchButton.setOnSwitchStateChangeListener(new UISwitchButton.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                // A toggle is returned early when ViewOnClickUtils.isFastClick reports a rapid
                // repeat on this button, so that toggle is not forwarded.
                if (ViewOnClickUtils.isFastClick(mUISwitchButton)) {
                    return;
                }
                if (mOnSwitchChangeListener != null) {
                    // The position is read when the toggle happens rather than captured at bind
                    // time, so it follows later moves in the list.
                    mOnSwitchChangeListener.onSwitchChange(helper.getLayoutPosition(), isOn);
                }
            }
        });
        // Also registers the switch as a child click target for the adapter's item child click
        // listener.
        helper.addOnClickListener(R.id.switch_button);
    }

    public interface OnSwitchChangeListener {
        void onSwitchChange(int position, boolean isChecked);
    }
}
