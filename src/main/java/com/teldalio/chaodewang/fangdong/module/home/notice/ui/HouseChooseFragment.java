/*
 * Lets the user tick houses from a list the presenter fetches, then hands the ticked ones back to
 * the fragment that opened this screen. initView builds the list with a leading select-all row (id
 * 0), wires row clicks and asks the presenter for houses. getHouseListStart, getHouseListSuc and
 * getHouseListFail show and hide the loading dialog and append results after that row. Save
 * collects checked rows whose id is not 0 into an Intent under "list" and pops back. Index 0 of
 * mInfos must stay the select-all row, because the click handler treats position 0 specially.
 */
package com.teldalio.chaodewang.fangdong.module.home.notice.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseChooseInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.home.notice.adapter.NoticeHouseAdapter;
import com.teldalio.chaodewang.fangdong.module.home.notice.presenter.HouseChooseContract;
import com.teldalio.chaodewang.fangdong.module.home.notice.presenter.HouseChoosePresenter;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.List;

public class HouseChooseFragment extends BaseFragment implements HouseChooseContract.View {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.list)
    RecyclerView mList;

    private NoticeHouseAdapter mAdapter;
    /**
     * Passed to the adapter and changed in place; each change is followed by notifyDataSetChanged
     * so the rows redraw.
     */
    private List<HouseChooseInfo> mInfos;

    @Override
    public void initView() {
        // Kept only as a local; its results come back through this fragment's contract callbacks.
        HouseChoosePresenter presenter = new HouseChoosePresenter(this, this);
        mTopBar.setTitle("应用房产").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);
        mInfos=new ArrayList<>();
        //添加一个默认条目 全选
        mInfos.add(new HouseChooseInfo("全选",0));

        mAdapter = new NoticeHouseAdapter(mInfos);
        mList.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a position beyond the current list.
                if(mInfos.size()>position){
                    if(position==0){//点击了全选

                        // The select-all row's own state decides the direction. Example: 3 houses,
                        // none ticked; tapping row 0 ticks all 4 rows, and tapping it again clears
                        // all 4.
                        if(mInfos.get(position).isCheck()){
                            //全不选
                            for(HouseChooseInfo info:mInfos){
                                info.setCheck(false);
                            }
                        }else {

                            //全选
                            for(HouseChooseInfo info:mInfos){
                                info.setCheck(true);
                            }
                        }

                    }else {
                        // A house row flips only itself and leaves the select-all row as it was.
                        mInfos.get(position).setCheck(!mInfos.get(position).isCheck());
                    }
                    // A full refresh is used because select-all can change every row.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        //获取房产列表
        presenter.getNoticeHouseList();
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_house_choose;
    }


    @OnClick({R.id.btn_save})
    public void onViewClicked(View view) {
        // Returns early when ViewOnClickUtils.isFastClick reports a quick repeated tap.
        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }
        if(view.getId()==R.id.btn_save){

            //选择的房产
            Intent intent=new Intent();
            List<HouseChooseInfo> list=new ArrayList<>();
            for(HouseChooseInfo info:mInfos){
                // Dropping id 0 keeps the select-all row out of the result. Example: select-all
                // with 2 houses gives a list of 2. If nothing is ticked, an empty list is still
                // returned.
                if(info.isCheck()&&info.getId()!=0){
                    list.add(info);
                }
            }
            // The caller reads the chosen houses under the key "list".
            intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) list);
            setFragmentResult(RESULT_OK,intent);
            popBackStack();
        }
    }

    @Override
    public void getHouseListStart() {
        showLoadingDialog();
    }

    @Override
    public void getHouseListSuc(List<HouseChooseInfo> list) {
        // A null or empty result leaves only the select-all row, but the loading dialog is
        // dismissed either way.
        if(list!=null&&list.size()>0){
            // Each success appends after the existing rows, so a second fetch adds the houses
            // again.
            mInfos.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
        cancelLoadingDialog();
    }

    @Override
    public void getHouseListFail() {
        cancelLoadingDialog();
    }
}
