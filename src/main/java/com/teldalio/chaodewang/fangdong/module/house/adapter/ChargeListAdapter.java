/*
 * Binds each room fee-setting record to a row of item_charge_list. The row shows the setting name,
 * its room numbers joined with "、", and one line built in code for each pay item, showing its name
 * with a unit label and its price. The delete icon and the room area are registered as child click
 * targets, so the host's item-child-click listener handles them. Each bind empties layout_pay
 * before adding lines, because the holder may be reused from another record.
 */
package com.teldalio.chaodewang.fangdong.module.house.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.PayItemInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.RoomPayItemInfo;

import java.util.List;

/**
 * 杂费设置
 */
public class ChargeListAdapter extends BaseQuickAdapter<RoomPayItemInfo, BaseViewHolder> {

    /**
     * Every row inflates item_charge_list, and the given list becomes the base adapter's data.
     */
    public ChargeListAdapter(List<RoomPayItemInfo> list) {
        super(R.layout.item_charge_list, list);

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(@NonNull BaseViewHolder helper, RoomPayItemInfo item) {
        // These ids are only registered here; what a click does is up to the
        // OnItemChildClickListener that the host sets.
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.layout_room);
        helper.setText(R.id.tv1, item.getSettingName());
        // Each room number gets a trailing "、". A null room list leaves the builder empty, so the
        // room text is cleared below.
        StringBuilder sb = new StringBuilder();
        if (item.getRoomNumberList() != null) {
            for (String s : item.getRoomNumberList()) {
                sb.append(s).append("、");
            }
        }
        // This drops the trailing separator, so ["101","102"] shows "101、102". With no rooms,
        // tv_room is cleared.
        if (sb.toString().length() > 0) {
            helper.setText(R.id.tv_room, sb.toString().substring(0, sb.toString().length() - 1));
        } else {
            helper.setText(R.id.tv_room, "");
        }

        LinearLayout layoutPay = helper.getView(R.id.layout_pay);

        // Without this, pay lines added for an earlier record in a reused holder would stay, and
        // this record's lines would be added after them.
        layoutPay.removeAllViews();


        if (item.getPayItemList() != null) {
            for (PayItemInfo response : item.getPayItemList()) {

                // Each pay item gets its own horizontal line, 50dp tall, converted to pixels for
                // the screen density.
                LinearLayout linearLayout = new LinearLayout(mContext);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dp2px(mContext, 50));
                linearLayout.setLayoutParams(layoutParams);


                TextView mTv1 = new TextView(mContext);
                // The exact payType "meterReading" gets the "(元)" label. Every other type, null
                // included, gets "(元/月)", because equals on the literal is false for null.
                if ("meterReading".equals(response.getPayType())) {
                    mTv1.setText(response.getName() + " (元)");
                } else {
                    mTv1.setText(response.getName() + " (元/月)");
                }
                mTv1.setTextSize(15);
                mTv1.setGravity(Gravity.CENTER_VERTICAL);
                mTv1.setSingleLine(true);
                mTv1.setEllipsize(TextUtils.TruncateAt.END);
                // Weight 1 gives the name all width left after the price, so a long name is cut
                // with an ellipsis at its end.
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);

                mTv1.setLayoutParams(layoutParams1);
                linearLayout.addView(mTv1);

                TextView mTv2 = new TextView(mContext);
                mTv2.setText("￥" + response.getPrice());
                mTv2.setTextSize(15);
                // The price keeps its natural width and sits at the right end of the line,
                // vertically centred.
                mTv2.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                mTv2.setSingleLine(true);
                mTv2.setEllipsize(TextUtils.TruncateAt.END);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                mTv2.setLayoutParams(layoutParams2);
                linearLayout.addView(mTv2);
                layoutPay.addView(linearLayout);
            }
        }


    }
}
