/*
 * Edits an existing house. initView reads the houseId argument and asks HouseEditPresenter for the
 * stored record, and getEditHouseSuc copies that record into the name, position and address views
 * and the hidden location fields. Tapping the position row requests location permissions; when
 * they are granted it opens ChooseAddressFragment, whose result replaces the position text,
 * coordinates, county code and street id. Save is enabled only while name and position are
 * non-empty, and it sends the current texts plus the stored location to the presenter. The
 * presenter reports back through start, success and fail callbacks that show or hide the loading
 * dialog, and a successful save pops this screen.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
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
import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.EditHouseInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.home.appointment.ui.ChooseAddressFragment;
import com.teldalio.chaodewang.fangdong.module.house.presenter.HouseEditContract;
import com.teldalio.chaodewang.fangdong.module.house.presenter.HouseEditPresenter;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class HouseEditFragment extends BaseFragment implements HouseEditContract.View {

    /**
     * Request code passed when ChooseAddressFragment is started and checked in onFragmentResult to
     * recognise its reply.
     */
    private static final int REQUEST_CODE_AREA = 777;

    /**
     * Stores the id under the "houseId" key that initView reads back; without arguments houseId
     * stays null and that null is sent to the presenter.
     */
    public static HouseEditFragment newInstance(String houseId) {
        Bundle args = new Bundle();
        args.putString("houseId", houseId);
        HouseEditFragment fragment = new HouseEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.et_house_name)
    EditText mEtHouseName;
    @BindView(R.id.tv_position)
    TextView mTvPosition;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.btn_save)
    QMUIRoundButton mBtnSave;

    private HouseEditPresenter mPresenter;

    private String houseId;

    /**
     * Filled first from the loaded record, then overwritten by each picker result; save sends
     * whatever is latest, so a picked position replaces the loaded one.
     */
    private String cityName, streetId, adCode;
    private double latitude, longitude;

    @Override
    public int getContextViewId() {
        return R.layout.fragment_house_edit;
    }

    @Override
    public void initView() {
        mPresenter = new HouseEditPresenter(this, this);

        mTopBar.setTitle(R.string.house_edit).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> popBackStack());

        if (getArguments() != null) {

            houseId = getArguments().getString("houseId");
        }
        // Runs even when no arguments were set, in which case it is called with a null houseId.
        mPresenter.getEditHouseInfo(houseId);
    }

    @OnClick({R.id.btn_save, R.id.layout_position,})
    public void onViewClicked(View view) {
        // Returns early on a rapid repeat click as judged by ViewOnClickUtils, on top of the
        // binding's own debouncing.
        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_position:
                requestBasicPermission();
                break;
            case R.id.btn_save:
                MobclickAgent.onEvent(getActivity(), "bianjifangchan_click_baocun");

                // Name and address are trimmed; the position is sent as shown, since it comes from
                // a TextView this fragment fills from the record or the picker.
                String houseName = mEtHouseName.getText().toString().trim();
                String position = mTvPosition.getText().toString();
                String address = mEtAddress.getText().toString().trim();
                mPresenter.editHouse(houseId, houseName, position, address, latitude, longitude, adCode, streetId);
                break;
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Ignores other request codes and cancelled results; if a coordinate extra is missing, it
        // defaults to 0.
        if (requestCode == REQUEST_CODE_AREA && resultCode == Activity.RESULT_OK) {
            if (data == null)
                return;
            String area = data.getStringExtra("address");
            adCode = data.getStringExtra("adCode");
            streetId = data.getStringExtra("streetId");
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);

            mTvPosition.setText(area);
        }
    }

    private void requestBasicPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // Both location permissions are asked for together, and RxPermissions emits one Boolean
        // that is true only if all are granted. A partial grant therefore shows the toast and does
        // not open the picker.
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Observer<Boolean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean b) {
                if (!b) {
                    ToastUtils.showShort("未全部授权，部分功能可能无法正常运行～");
                } else {
                    startFragmentForResult(new ChooseAddressFragment(), REQUEST_CODE_AREA);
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

    /**
     * This watcher and the two below re-check the save button, including when getEditHouseSuc or
     * onFragmentResult set text in code, so loading a record can enable save.
     */
    @OnTextChanged(value = R.id.et_house_name, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onNameChanged() {
        changeBtnState();
    }

    @OnTextChanged(value = R.id.tv_position, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onPositionChanged() {
        changeBtnState();
    }

    @OnTextChanged(value = R.id.et_address, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onAddressChanged() {
        changeBtnState();
    }

    /**
     * The address is not checked: a name "A" with position "B" and an empty address enables save,
     * while an empty name disables it whatever else is filled.
     */
    private void changeBtnState() {
        String houseName = mEtHouseName.getText().toString();
        String position = mTvPosition.getText().toString();

        mBtnSave.setEnabled(!Utils.isEmpty(houseName) && !Utils.isEmpty(position));
    }

    @Override
    public void getEditHouseStart() {
        showLoadingDialog();
    }

    @Override
    public void getEditHouseSuc(EditHouseInfo info) {
        // A null record only closes the dialog, leaving the form empty and the location fields at
        // their defaults.
        if(info == null){
            cancelLoadingDialog();
            return;
        }
        // cityName is cleared when the record has no position and is otherwise taken from the
        // record.
        if (Utils.isEmpty(info.getPosition())) {
            cityName = "";
        } else {
            cityName = info.getCityName();
        }
        latitude = info.getLatitude();
        longitude = info.getLongitude();
        // The record's county id goes into adCode, the same field the picker fills from its
        // "adCode" extra, so both sources feed one value to editHouse.
        adCode = info.getCountyId();
        streetId = info.getStreetId();

        mEtHouseName.setText(info.getName());
        mTvPosition.setText(info.getPosition());
        mEtAddress.setText(info.getAddress());

        cancelLoadingDialog();
    }

    @Override
    public void getEditHouseFail() {
        cancelLoadingDialog();
    }

    @Override
    public void editHouseStart() {
        showLoadingDialog();
    }

    /**
     * The screen is left only after a successful save; on failure the form stays open with its
     * contents.
     */
    @Override
    public void editHouseSuc() {
        cancelLoadingDialog();
        popBackStack();
    }

    @Override
    public void editHouseFail() {
        cancelLoadingDialog();
    }
}
