/*
 * Handles the first step of adding a house: it collects a name, a chosen position and a detail
 * address, then hands them to RoomNumAddFragment. Tapping the position row asks for location
 * permission and, if granted, opens ChooseAddressFragment. The address result fills the position
 * text and the coordinates, ad code and street id kept in fields. The next button is enabled only
 * while both the name and the position are non-empty. When the room step returns RESULT_OK, this
 * fragment is popped as well.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui.add;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.home.appointment.ui.ChooseAddressFragment;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class HouseAddFragment extends BaseFragment {
    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.et_house_name)
    EditText mEtHouseName;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.btn_next)
    QMUIRoundButton mBtnNext;
    @BindView(R.id.tv_position)
    TextView mTvPosition;

    /**
     * These stay null or 0.0 until an address is chosen, and are passed to the next step as they
     * are.
     */
    private String adCode;
    private String streetId;
    private double latitude;
    private double longitude;

    @Override
    public int getContextViewId() {
        return R.layout.fragment_house_add;
    }

    @Override
    public void initView() {
        mTopBar.setTitle(R.string.add_house).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
    }

    @OnClick({R.id.btn_next, R.id.layout_position})
    public void onViewClicked(View view) {
        // Taps that isFastClick reports as repeats are ignored.
        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_next:
                // Name and address are trimmed; the position text is passed untrimmed.
                startFragmentForResult(RoomNumAddFragment.newInstance(mEtHouseName.getText().toString().trim(),
                        mTvPosition.getText().toString(), mEtAddress.getText().toString().trim(),
                        latitude, longitude, adCode, streetId), 888);
                break;
            case R.id.layout_position:
                requestBasicPermission();
                break;
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // 888 matches the room-step launch in onViewClicked and 777 matches the address-picker
        // launch in requestBasicPermission.
        if (requestCode == 888 && resultCode == Activity.RESULT_OK) {
            getBaseFragmentActivity().popBackStackInclusive(HouseAddFragment.class);
        } else if (requestCode == 777 && resultCode == Activity.RESULT_OK && data != null) {
            String address = data.getStringExtra("address");
            adCode = data.getStringExtra("adCode");
            streetId = data.getStringExtra("streetId");
            // Coordinates missing from the result default to 0.0.
            latitude = data.getDoubleExtra("latitude", 0.0D);
            longitude = data.getDoubleExtra("longitude", 0.0D);
            // Setting this text also fires the position watcher, which rechecks the next button.
            mTvPosition.setText(address);
        }
    }

    private void requestBasicPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits a single true only when both location permissions are granted;
        // otherwise a toast is shown and the picker is not opened.
        rxPermissions.request(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            startFragmentForResult(new ChooseAddressFragment(), 777);
                        } else {
                            ToastUtils.showShort("未全部授权，部分功能可能无法正常运行～");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnTextChanged(value = R.id.et_house_name)
    void onNameChanged() {
        changeBtnState();
    }

    @OnTextChanged(value = R.id.tv_position)
    void onPositionChanged() {
        changeBtnState();
    }

    /**
     * 改变下一步按钮状态
     */
    private void changeBtnState() {
        String name = mEtHouseName.getText().toString();
        String position = mTvPosition.getText().toString();
        // Both texts are tested untrimmed, so a name made only of spaces enables the button.
        mBtnNext.setEnabled(!Utils.isEmpty(name) && !Utils.isEmpty(position));
    }
}
