/*
 * Acts as the root screen, a bottom tab bar with three tabs that switch between home, house and
 * mine child fragments. initView creates the presenter and asks for the area list, builds the tabs
 * and fragments, selects the first tab and then requests the WebSocket address. Each tab selection
 * goes through tabSelected, which adds or shows the chosen fragment, hides the previous one and
 * records it in preIndex. The presenter callbacks cache the area list in SharedPreferences and
 * start WebSocketManager for logged-in users. Back returns to the first tab; from there a second
 * press within two seconds exits.
 */
package com.teldalio.chaodewang.fangdong.module.main;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindArray;
import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.ProvinceEntity;
import com.teldalio.chaodewang.fangdong.api.result.entity.WsAddressInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.WebSocketManager;
import com.teldalio.chaodewang.fangdong.module.home.HomeFragment;
import com.teldalio.chaodewang.fangdong.module.house.ui.HouseFragment;
import com.teldalio.chaodewang.fangdong.module.main.presenter.MainContract;
import com.teldalio.chaodewang.fangdong.module.main.presenter.MainPresenter;
import com.teldalio.chaodewang.fangdong.module.mine.ui.MineFragment;
import com.teldalio.chaodewang.fangdong.widget.CustomTabSegment;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment implements MainContract.View {

    /**
     * Window in milliseconds in which a second back press on the first tab exits.
     */
    private static final long WAIT_TIME = 2000L;
    /**
     * Time of the last back press on the first tab; starting at 0 makes the first press only show
     * the toast, because the current time minus 0 is far more than 2000.
     */
    private long TOUCH_TIME = 0;

    @BindView(R.id.tabSegment)
    CustomTabSegment mTabSegment;

    @BindArray(R.array.main_tab_names)
    String[] tabNames;

    /**
     * Index i must match tabNames[i] and the order of mFragments (home, house, mine); the tab loop
     * runs over tabNames.length, so the name array may have at most three entries.
     */
    private int[] tabNormalIcons = new int[]{
            R.mipmap.nav_home_normal,
            R.mipmap.nav_house_normal,
            R.mipmap.nav_mine_normal};

    private int[] tabSelectIcons = new int[]{
            R.mipmap.nav_home_selector,
            R.mipmap.nav_house_selector,
            R.mipmap.nav_mine_selector};

    private List<Fragment> mFragments;

    /**
     * Index of the child fragment now shown; it starts at 0 to match selectTab(0) in initView.
     */
    private int preIndex = 0;

    @Override
    public void initView() {
        MainPresenter presenter = new MainPresenter(this, this);
        presenter.getAllAreaList();

        initTab();
        // The fragments are built before selectTab(0) so mFragments already exists if that
        // selection reaches tabSelected.
        initFragment();
        mTabSegment.selectTab(0);
        presenter.getWsAddress();

    }

    private void initTab() {
        mTabSegment.reset();
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.main_tab_normal_color));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.main_tab_selected_color));
        mTabSegment.setDrawablePadding(2);
        // A detached fragment returns here after setting the colours but before adding any tab,
        // which leaves the bar empty.
        if (getActivity() == null){
            return;
        }
        // 22dp converted to pixels, for example 66px on a density-3 screen.
        int iconSize = QMUIDisplayHelper.dp2px(getActivity(), 22);
        for (int i = 0; i < tabNames.length; i++) {
            Drawable unselDrawable = getResources().getDrawable(tabNormalIcons[i]);
            // Both icon states get the same square bounds so a tab's icon does not change size
            // when it is selected.
            unselDrawable.setBounds(0, 0, iconSize, iconSize);
            Drawable selDrawable = getResources().getDrawable(tabSelectIcons[i]);
            selDrawable.setBounds(0, 0, iconSize, iconSize);
            mTabSegment.addTab(new CustomTabSegment.Tab(unselDrawable, selDrawable, tabNames[i], false, false));
        }

        mTabSegment.addOnTabSelectedListener(new CustomTabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                tabSelected(index);
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {

            }
        });
        // Called after all the addTab calls so the bar renders the full set at once.
        mTabSegment.notifyDataChanged();
    }

    private void initFragment() {
        mFragments = new ArrayList<>();
        mFragments.add(new HomeFragment());
        mFragments.add(new HouseFragment());
        mFragments.add(new MineFragment());
    }

    private void tabSelected(int index) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment fragment = mFragments.get(index);
        if (fragment != null) {
            // The first visit adds the fragment to fl_content; later visits only show it again, so
            // each child keeps its state between switches.
            if (!fragment.isAdded()) {
                transaction.add(R.id.fl_content, fragment);
            } else {
                transaction.show(fragment);
            }
            // For example, with preIndex 0 and a tap on index 2, Mine is added and Home is hidden,
            // then preIndex becomes 2; selecting the same index skips the hide so the fragment
            // just shown stays visible.
            if (preIndex != index) {
                transaction.hide(mFragments.get(preIndex));
            }
            transaction.commit();
            preIndex = index;
        }
    }

    @Override
    protected void onBackPressed() {
        // Example: the first press on tab 0 stores the time and shows the toast; a second press
        // 1500ms later is below 2000, so the normal back handling runs.
        if (mTabSegment.getSelectedIndex() == 0) {
            if (System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME) {
                super.onBackPressed();
            } else {
                TOUCH_TIME = System.currentTimeMillis();
                showToast("再按一次退出程序");
            }
        } else {
            mTabSegment.selectTab(0);
        }
    }

    @Override
    public void getAllAreaListSuc(List<ProvinceEntity> data) {
        // The whole province list is stored as one JSON string under PRO_INFO_KEY, replacing any
        // earlier copy.
        SPUtils.getInstance().put("PRO_INFO_KEY", new Gson().toJson(data));
    }

    @Override
    public void getWsAddressInfoSuc(WsAddressInfo info) {
        // When no user is logged in, the address is dropped and the WebSocket is not started from
        // this call.
        if (LoginInfo.getInstance().isLogin()){
            WebSocketManager.getInstance().init(getActivity(), info);
        }
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_main;
    }
}
