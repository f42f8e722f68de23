/*
 * Lets the user pick a house address: on start it takes the newest last-known device location,
 * sends it through ChooseAddressPresenter for a map lookup and fills a single-choice list from the
 * reply. Tapping the city row opens ChooseCityListFragment with request code 888, and its result
 * restarts the lookup at that city's coordinates. The confirm button returns the checked row
 * together with the adCode and streetId kept from the latest lookup. mInfos is shared with the
 * adapter, so it is cleared and refilled in place and the adapter is then notified.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.AddressInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LocationInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.home.appointment.adapter.ChooseAddressAdapter;
import com.teldalio.chaodewang.fangdong.module.home.appointment.presenter.ChooseAddressContract;
import com.teldalio.chaodewang.fangdong.module.home.appointment.presenter.ChooseAddressPresenter;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择房屋位置
 * Starts from the phone's last known position (the callers asked for the location permission) or
 * from a city picked in ChooseCityListFragment, resolves it through the map service and lists the
 * addresses found there. The chosen one goes back with RESULT_OK as the extras address, adCode,
 * streetId, latitude and longitude.
 */
public class ChooseAddressFragment extends BaseFragment implements ChooseAddressContract.View {
    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.list)
    RecyclerView mList;

    private ChooseAddressPresenter mPresenter;
    private ChooseAddressAdapter mAdapter;
    /**
     * The adapter holds this same list, so it is only mutated, never reassigned after initView.
     */
    private List<AddressInfo> mInfos;
    /**
     * Empty until a city is picked or a lookup reports one; passed to the presenter and to the
     * city list.
     */
    private String cityName = "";
    /**
     * Coordinates of the latest lookup; the service's own location replaces the requested point
     * when the reply has one.
     */
    private double latitude, longitude;
    /**
     * Taken from the latest lookup reply and returned with whichever row is chosen; null when the
     * reply lacks them.
     */
    private String adCode, streetId;

    @Override
    public int getContextViewId() {
        return R.layout.fragment_choose_address;
    }

    @Override
    public void initView() {
        mPresenter = new ChooseAddressPresenter(this, this);
        mTopBar.setTitle("选择位置").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mInfos = new ArrayList<>();
        mAdapter = new ChooseAddressAdapter(mInfos);
        // The adapter shows this view while mInfos is empty, such as before the first reply or
        // after a reply with no info.
        mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty_search, null));
        mList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // One address is checked at a time.
                for (AddressInfo info : mInfos) {
                    info.setCheck(false);
                }
                // A position outside the list just leaves every row unchecked.
                if (mInfos.size() > position) {
                    mInfos.get(position).setCheck(true);
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        // Without any fix no lookup is made and the city row prompts the user to pick a city.
        Location location = getLastLocation();
        if (location != null) {
            getLocationInfo(location.getLatitude(), location.getLongitude());
        } else {
            mTvCity.setText("选择城市");
        }
    }

    /**
     * The newest fix of the GPS and network providers, or null when there is none.
     */
    @SuppressLint("MissingPermission")
    private Location getLastLocation() {
        if (getActivity() == null) return null;
        LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        Location best = null;
        // Without the location permission getLastKnownLocation throws SecurityException, which is
        // treated as no location.
        try {
            // Only enabled providers are asked and the fix with the largest getTime wins: a fix 5
            // minutes old beats one 20 minutes old.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    private void getLocationInfo(double lat, double lng) {
        latitude = lat;
        longitude = lng;
        // The point is sent as "lat,lng", for example "31.23,121.47", with the map key from
        // resources and the current city name.
        mPresenter.getLocationInfo(lat + "," + lng, getString(R.string.tencent_map_key), cityName);
    }

    @OnClick({R.id.layout_city, R.id.btn_sure})
    public void onViewClicked(View view) {
        // Repeated taps are dropped here as well as by the debounced listeners that deliver these
        // clicks.
        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_city:
                // 888 is the request code that onFragmentResult checks for.
                startFragmentForResult(ChooseCityListFragment.newInstance(cityName, latitude, longitude), 888);
                break;
            case R.id.btn_sure:
                // The first checked row is returned; its own coordinates are used, while adCode
                // and streetId belong to the looked-up point as a whole.
                for (AddressInfo info : mInfos) {
                    if (info.isCheck()) {
                        Intent intent = new Intent();
                        intent.putExtra("address", info.getAddress());
                        intent.putExtra("adCode", adCode);
                        intent.putExtra("streetId", streetId);
                        intent.putExtra("latitude", info.getLatitude());
                        intent.putExtra("longitude", info.getLongitude());
                        setFragmentResult(Activity.RESULT_OK, intent);
                        popBackStack();
                        return;
                    }
                }
                // Reached only when no row is checked, for example when the list is empty.
                showToast("请选择地址");
                break;
        }
    }

    /**
     * The city list hands its coordinates back as text or as numbers, depending on the row.
     */
    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == 888 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            Bundle extras = data.getExtras();
            try {
                // String.valueOf followed by parseDouble accepts both kinds: a Double 31.2 and a
                // String "31.2" both give 31.2. A missing extra becomes "null", throws
                // NumberFormatException and shows the toast with city and list unchanged.
                double lat = Double.parseDouble(String.valueOf(extras.get("latitude")));
                double lng = Double.parseDouble(String.valueOf(extras.get("longitude")));
                cityName = data.getStringExtra("cityName");
                mTvCity.setText(cityName);
                getLocationInfo(lat, lng);
            } catch (NumberFormatException e) {
                showToast("该城市暂无位置信息");
            }
        }
    }

    @Override
    public void getLocationInfoStart() {
        showLoadingDialog();
    }

    /**
     * The point itself comes first, then the places the service found around it; the first row is
     * checked.
     */
    @Override
    public void getLocationInfoSuc(LocationInfo info, String path) {
        cancelLoadingDialog();
        // Cleared even when info is null, which leaves the empty view showing.
        mInfos.clear();
        if (info != null) {
            adCode = info.getAdInfo() == null ? null : info.getAdInfo().getAdcode();
            streetId = info.getAddressReference() == null || info.getAddressReference().getTown() == null
                    ? null : info.getAddressReference().getTown().getId();
            if (info.getLocation() != null) {
                latitude = info.getLocation().getLat();
                longitude = info.getLocation().getLng();
            }
            // When path is empty the city name comes from the reply; otherwise the name already
            // set is kept.
            if (Utils.isEmpty(path) && info.getAdInfo() != null) {
                cityName = info.getAdInfo().getCity();
            }
            mTvCity.setText(cityName);
            // The recommended formatted address is the title when present, otherwise the plain
            // address.
            String title = info.getFormattedAddresses() == null || Utils.isEmpty(info.getFormattedAddresses().getRecommend())
                    ? info.getAddress() : info.getFormattedAddresses().getRecommend();
            mInfos.add(new AddressInfo(title, info.getAddress(), latitude, longitude));
            if (info.getPois() != null) {
                for (LocationInfo.PoiBean poi : info.getPois()) {
                    LocationInfo.LocationBean poiLocation = poi.getLocation();
                    // A place without its own location falls back to the looked-up point.
                    mInfos.add(new AddressInfo(poi.getTitle(), poi.getAddress(),
                            poiLocation == null ? latitude : poiLocation.getLat(),
                            poiLocation == null ? longitude : poiLocation.getLng()));
                }
            }
            // The point's own row was just added, so index 0 always exists here.
            mInfos.get(0).setCheck(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getLocationInfoFail() {
        // On failure the previous list is left as it was.
        cancelLoadingDialog();
    }
}
