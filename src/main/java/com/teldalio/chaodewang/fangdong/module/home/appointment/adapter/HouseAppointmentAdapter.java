/*
 * Binds one house-viewing appointment per row. Fixed details are filled first: house name,
 * address, a joined room summary, rent, viewing time, remark, creation time, cover picture and
 * tags. Then the seeStatus value decides which time, handler and cancel-reason sections and which
 * action buttons are visible. Only the values wait, complete and cancel change these views. An
 * empty or other status leaves them in whatever state the holder already had.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseAppointmentInfo;
import com.teldalio.chaodewang.fangdong.util.DateUtils;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class HouseAppointmentAdapter extends BaseQuickAdapter<HouseAppointmentInfo, BaseViewHolder> {
    public HouseAppointmentAdapter(List<HouseAppointmentInfo> dataList) {
        super(R.layout.item_house_appointment, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseAppointmentInfo item) {
        // Registering these buttons as child clicks sends their taps to the adapter's child-click
        // listener.
        helper.addOnClickListener(R.id.btn_call);
        helper.addOnClickListener(R.id.btn_cancel);
        helper.addOnClickListener(R.id.btn_complete);
        helper.addOnClickListener(R.id.btn_delete);

        helper.setText(R.id.tv_houseName, item.getHouseName());
        helper.setText(R.id.tv_address, item.getPosition());
        // The summary joins room type, layout, area and room number with middle dots, adding the
        // square-metre and room suffixes. For example, area 30 and room number 2 end the text with
        // ·30m²·2室.
        helper.setText(R.id.tv_apartment, item.getRoomTypeName() + "·" + item.getApartmentLayout() + "·" + item.getRoomArea() + "m²·" + item.getRoomNumber() + "室");
        helper.setText(R.id.tv_price, item.getRentMoney());
        helper.setText(R.id.tv_appointment_time, item.getViewingTime());
        // The remark row is visible only when Utils.isEmpty reports the remark as non-empty. The
        // remark text is set in either case.
        helper.setGone(R.id.layout_remark, !Utils.isEmpty(item.getRemark()));
        helper.setText(R.id.tv_remark, item.getRemark());
        helper.setText(R.id.tv_create_time, item.getAddTime());

        // Completion time and cancel reason are filled for every status. The status switch below
        // decides whether their rows show.
        helper.setText(R.id.tv_complete_time, item.getUpdateTime());
        helper.setText(R.id.tv_cancel_reason, item.getCancelReason());

        ImageView ivIcon = helper.getView(R.id.iv_pic);
        // The cover picture is centre-cropped. The default photo icon shows while loading and on
        // error.
        Glide.with(mContext).load(item.getPictureUrl()).apply(new RequestOptions()
                .centerCrop().placeholder(R.mipmap.icon_photo_default).error(R.mipmap.icon_photo_default)).into(ivIcon);
        TagFlowLayout mFlowLayout = helper.getView(R.id.flow_layout);
        // A new TagAdapter is set on each bind, and it inflates one tag view per string in
        // getShowTagsList.
        mFlowLayout.setAdapter(new TagAdapter<String>(item.getShowTagsList()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflating with the flow layout as parent and attachToRoot set to false gives the
                // tag its layout params without adding it. The flow layout adds the returned view
                // itself.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_house_flow_layout, mFlowLayout, false);
                ((TextView) view.findViewById(R.id.tv_name)).setText(s);
                return view;
            }
        });
        // The call button is visible for every status, including unknown ones.
        helper.setGone(R.id.btn_call, true);

        if (!Utils.isEmpty(item.getSeeStatus())) {
            switch (item.getSeeStatus()) {
                case "wait":
                    //带看中
                    helper.setGone(R.id.layout_complete_time, false);
                    // While a viewing is pending, the completion-time, handler and cancel-reason
                    // rows are hidden, and cancel is offered instead of delete.
                    helper.setGone(R.id.layout_handler, false);
                    helper.setGone(R.id.layout_cancel_reason, false);

                    helper.setGone(R.id.btn_cancel, true);
                    helper.setGone(R.id.btn_delete, false);

                    // Exactly one complete button shows. btn_complete shows when DateUtils.isValid
                    // accepts the viewing time under the pattern yyyy-MM-dd HH:mm, and
                    // btn_complete2 shows otherwise. Only btn_complete is registered as a child
                    // click.
                    if (DateUtils.isValid(item.getViewingTime(), "yyyy-MM-dd HH:mm")) {
                        helper.setGone(R.id.btn_complete, true);
                        helper.setGone(R.id.btn_complete2, false);
                    } else {
                        helper.setGone(R.id.btn_complete, false);
                        helper.setGone(R.id.btn_complete2, true);
                    }
                    break;
                case "complete":
                    //已完成
                    helper.setGone(R.id.layout_complete_time, true);
                    // One time row serves two cases: it gets the completion title here and the
                    // cancellation title in the cancel case.
                    helper.setText(R.id.tv_complete_time_title, "完成时间");
                    helper.setGone(R.id.layout_handler, true);
                    // Handler text is set only for landlord, system or customer. An empty or
                    // unknown handler leaves the text the holder already had.
                    if (!Utils.isEmpty(item.getHandler())) {
                        switch (item.getHandler()) {
                            case "landlord":
                                //房东标记完成看房
                                helper.setText(R.id.tv_handler, "房东标记完成看房");
                                break;
                            case "system":
                                //超时系统自动标记完成看房
                                helper.setText(R.id.tv_handler, "超时系统自动标记完成看房");
                                break;
                            case "customer":
                                //租客标记完成看房
                                helper.setText(R.id.tv_handler, "租客标记完成看房");
                                break;
                        }
                    }
                    helper.setGone(R.id.layout_cancel_reason, false);

                    // A completed appointment hides cancel and both complete buttons and offers
                    // delete instead.
                    helper.setGone(R.id.btn_cancel, false);

                    helper.setGone(R.id.btn_complete, false);
                    helper.setGone(R.id.btn_complete2, false);

                    helper.setGone(R.id.btn_delete, true);
                    break;
                case "cancel":
                    //已取消
                    helper.setGone(R.id.layout_complete_time, true);
                    helper.setText(R.id.tv_complete_time_title, "取消时间");
                    helper.setGone(R.id.layout_handler, true);
                    // For cancellations, only the landlord and customer handlers have text. Any
                    // other value, including system, sets nothing.
                    if (!Utils.isEmpty(item.getHandler())) {
                        switch (item.getHandler()) {
                            case "landlord":
                                //房东取消
                                helper.setText(R.id.tv_handler, "房东取消");
                                break;
                            case "customer":
                                //租客取消
                                helper.setText(R.id.tv_handler, "租客取消");
                                break;
                        }
                    }
                    // The cancel-reason row appears only when a reason is present.
                    helper.setGone(R.id.layout_cancel_reason, !Utils.isEmpty(item.getCancelReason()));

                    // A cancelled appointment shows the same buttons as a completed one: delete
                    // only.
                    helper.setGone(R.id.btn_cancel, false);

                    helper.setGone(R.id.btn_complete, false);
                    helper.setGone(R.id.btn_complete2, false);

                    helper.setGone(R.id.btn_delete, true);
                    break;
            }
        }
    }
}
