/*
 * Binds one editable form per renter: role label, name, phone, region, identity number, and front
 * and back identity photos. Taps on the delete icons, region picker and photos go to the adapter's
 * item-child click listener. Typed text goes to the Callback with a field code (1 name, 2 phone, 3
 * identity number) and the row's data index. The watchers are attached only after the renter's
 * values are written, so they do not see those writes.
 */
package com.teldalio.chaodewang.fangdong.module.house.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.RenterInfo;
import com.teldalio.chaodewang.fangdong.util.Utils;

import java.util.List;

public class RenterEnterAdapter extends BaseQuickAdapter<RenterInfo, BaseViewHolder> {

    private Callback mCallback;

    public RenterEnterAdapter(List<RenterInfo> data, Callback callback) {
        super(R.layout.item_renter_enter_list, data);
        mCallback = callback;
    }

    @Override
    protected void convert(final BaseViewHolder helper, RenterInfo item) {
        // The first data row never shows the row delete icon or the top divider; every later row
        // shows both.
        if (helper.getLayoutPosition() - getHeaderLayoutCount() == 0) {
            helper.setGone(R.id.line_top, false);
            helper.setGone(R.id.iv_delete, false);
        } else {
            helper.setGone(R.id.line_top, true);
            helper.setGone(R.id.iv_delete, true);
        }

        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.layout_province);
        helper.addOnClickListener(R.id.iv_identity1);
        helper.addOnClickListener(R.id.iv_identity2);
        helper.addOnClickListener(R.id.iv_delete1);
        helper.addOnClickListener(R.id.iv_delete2);

        // Any type other than "tenant", including null, shows 同住人.
        if ("tenant".equals(item.getRenterType())) {
            helper.setText(R.id.tv_type, "承租人");
        } else {
            helper.setText(R.id.tv_type, "同住人");
        }
        final EditText etName = helper.getView(R.id.et_name);
        EditText etPhone = helper.getView(R.id.et_phone);
        TextView tvProvince = helper.getView(R.id.tv_province);
        EditText etIdentity = helper.getView(R.id.et_identity);
        final ImageView ivIdentity1 = helper.getView(R.id.iv_identity1);
        final ImageView ivIdentity2 = helper.getView(R.id.iv_identity2);
        Utils.removeTextWatcher(etName);
        Utils.removeTextWatcher(etPhone);
        Utils.removeTextWatcher(etIdentity);

        etName.setText(item.getName());

        etPhone.setText(item.getTelephone());

        // The region text needs all three parts. Otherwise it is cleared, so a recycled row does
        // not keep another renter's region.
        if (!Utils.isEmpty(item.getProvinceName()) && !Utils.isEmpty(item.getCityName()) &&
                !Utils.isEmpty(item.getCountyName())) {
            tvProvince.setText(item.getProvinceName() + "省" + item.getCityName() +
                    "市" + item.getCountyName() + "区");
        } else {
            tvProvince.setText("");
        }

        etIdentity.setText(item.getPapersNumber());

        // Each photo's small delete icon shows only when that side has a path.
        if (Utils.isEmpty(item.getPapersFront())) {
            helper.setGone(R.id.iv_delete1, false);
        } else {
            helper.setGone(R.id.iv_delete1, true);
        }
        // The placeholder and error images are both the add-photo icon for that side, so the
        // prompt shows while loading and when a load fails.
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.icon_add_identity1)
                .error(R.mipmap.icon_add_identity1);
        Glide.with(mContext)
                .load(item.getPapersFront())
                .apply(options)
                .into(ivIdentity1);

        if (Utils.isEmpty(item.getPapersVerso())) {
            helper.setGone(R.id.iv_delete2, false);
        } else {
            helper.setGone(R.id.iv_delete2, true);
        }
        RequestOptions options2 = new RequestOptions().centerCrop().placeholder(R.mipmap.icon_add_identity2)
                .error(R.mipmap.icon_add_identity2);
        Glide.with(mContext)
                .load(item.getPapersVerso())
                .apply(options2)
                .into(ivIdentity2);

        Utils.addTextWatcher(etName, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The index is computed when the text changes, with header rows removed, so it
                // follows the row's current place in the list rather than its place at binding
                // time.
                onUpdateEdit(1, helper.getLayoutPosition() - getHeaderLayoutCount(), s.toString());
            }
        });
        Utils.addTextWatcher(etPhone, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onUpdateEdit(2, helper.getLayoutPosition() - getHeaderLayoutCount(), s.toString());
            }
        });
        Utils.addTextWatcher(etIdentity, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onUpdateEdit(3, helper.getLayoutPosition() - getHeaderLayoutCount(), s.toString());
            }
        });
    }

    /**
     * 修改编辑内容
     */
    private void onUpdateEdit(int type, int position, String content) {
        mCallback.updateEdit(type, position, content);
    }

    /**
     * Implemented by the screen holding the renter list. content is the whole field text after
     * each change, keyed by field code and data index.
     */
    public interface Callback {
        /**
         * 更新修改内容
         */
        void updateEdit(int type, int position, String content);
    }


}
