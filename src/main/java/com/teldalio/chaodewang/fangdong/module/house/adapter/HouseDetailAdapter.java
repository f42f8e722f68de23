/*
 * Lists a building's floors; each row shows a floor label and a nested two-column room grid served
 * by HouseDetailChildAdapter. Child clicks in the grid are handled here: opening a room cell,
 * adding a room with the lowest free number on the floor, deleting, entering edit mode and saving
 * an edited room number. Each action is reported through a listener, and the floor's room list is
 * then handed to Callback.updateChildData. Acting as the child adapter's Callback, this adapter
 * keeps typed numbers in map and sets isUpdate, which the save branch reads. isAllEdit and the
 * rooms' edit flags stop a second edit from starting.
 */
package com.teldalio.chaodewang.fangdong.module.house.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseDetailInfo;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 楼群
 */
public class HouseDetailAdapter extends BaseQuickAdapter<HouseDetailInfo.FloorRoomDtoListBean, BaseViewHolder> implements HouseDetailChildAdapter.Callback {


    private ClickListener mClickListener;
    private AddRoomListener mAddRoomListener;
    private DeleteRoomListener mDeleteRoomListener;
    private EditRoomListener mEditRoomListener;
    private Callback mCallback;
    /**
     * Room numbers reported through updateRoomNum, keyed by child position. Entries are only added
     * or overwritten, never removed here.
     */
    private Map<Integer, String> map = new HashMap<>();
    /**
     * updateRoomNum sets this, and entering edit mode clears it. Save therefore applies a number
     * only if one was reported since the edit began.
     */
    private boolean isUpdate;
    /**
     * While true, starting a single-room edit is refused with a toast.
     */
    private boolean isAllEdit;

    public HouseDetailAdapter(List<HouseDetailInfo.FloorRoomDtoListBean> list, ClickListener clickListener, AddRoomListener addListener, DeleteRoomListener deleteRoomListener, EditRoomListener editRoomListener, Callback callback) {
        super(R.layout.item_house_detail_group, list);
        mClickListener = clickListener;
        mAddRoomListener = addListener;
        mDeleteRoomListener = deleteRoomListener;
        mEditRoomListener = editRoomListener;
        mCallback = callback;
    }

    /**
     * Rebinds every floor so the grids pick up the new mode.
     */
    public void setAllEdit(boolean allEdit) {
        isAllEdit = allEdit;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HouseDetailInfo.FloorRoomDtoListBean item) {
        helper.setText(R.id.tv_floor_num, "第" + item.getFloor() + "层");

        RecyclerView detailList = helper.getView(R.id.list);
        // Vertical scrolling is turned off so the grid does not scroll inside the outer list.
        detailList.setLayoutManager(new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        detailList.setHasFixedSize(true);
        // Shallow copy. Sorting it leaves item's own list order untouched, but setEdit and
        // setRoomNumber change the same room objects that item holds.
        final List<HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean> mChildData = new ArrayList<>(item.getFloorRoomList());
        // A new child adapter is created on every bind, with this adapter as its Callback for
        // typed room numbers.
        final HouseDetailChildAdapter adapter = new HouseDetailChildAdapter(mChildData, this);
        detailList.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter ad, @NonNull View view, int position) {
                // Repeated fast clicks on the same view, as judged by
                // ViewOnClickUtils.isFastClick, are dropped.
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                // Ignores a position past the end of the copied list.
                if (mChildData.size() <= position) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.layout:
                        // Type 1 is a room cell, passed to ClickListener. Type 3 is the add cell.
                        // A layout click on any other type does nothing.
                        switch (mChildData.get(position).getItemType()) {
                            case 1:
                                onClickListener(mChildData.get(position));
                                break;
                            case 3:
                                //添加房间
                                List<String> list = new ArrayList<>();
                                // Candidate numbers are the floor followed by 01 to 99. Floor 3
                                // gives "301" to "399", and floor 12 gives "1201" to "1299". After
                                // the existing numbers are removed, the first one left is used:
                                // with 301 and 302 taken, the new room is "303".
                                for (int i = 1; i < 100; i++) {
                                    if (i < 10) {
                                        list.add(item.getFloor() + "0" + i);
                                    } else {
                                        list.add(item.getFloor() + "" + i);
                                    }
                                }
                                for (HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean data : mChildData) {
                                    list.remove(data.getRoomNumber());
                                }
                                // The new bean gets type 1, the floor and status "inIdle", and
                                // goes to AddRoomListener. It is not added to mChildData here.
                                HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean bean = new HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean(1, list.get(0));
                                bean.setFloor(item.getFloor());
                                bean.setRoomStatus("inIdle");
                                onAddRoomListener(bean);
                                onUpdateChildData(helper.getLayoutPosition() - getHeaderLayoutCount(), mChildData);
                                break;
                        }

                        break;
                    case R.id.iv_delete:
                        // Only the room id is reported. mChildData is passed on unchanged.
                        onDeleteRoomListener(mChildData.get(position).getId());
                        onUpdateChildData(helper.getLayoutPosition() - getHeaderLayoutCount(), mChildData);
                        break;
                    case R.id.btn_edit:
                    case R.id.btn_edit_empty:
                        //编辑
                        isUpdate = false;
                        if (isAllEdit) {
                            ToastUtils.showShort("请先保存房间号");
                            return;
                        }
                        // Another room on the same floor that is already in edit blocks this one.
                        // Rooms on other floors are not checked.
                        for (HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean bean1 : mChildData) {
                            if (bean1.isEdit()) {
                                ToastUtils.showShort("请先保存房间号");
                                return;
                            }
                        }
                        mChildData.get(position).setEdit(true);
                        onUpdateChildData(helper.getLayoutPosition() - getHeaderLayoutCount(), mChildData);
                        break;
                    case R.id.btn_save://保存
                    case R.id.btn_save_empty:
                        // Valid range built from the floor: floor 5 gives 501 to 599.
                        int min = Integer.parseInt(mChildData.get(position).getFloor() + "" + "01");
                        int max = Integer.parseInt(mChildData.get(position).getFloor() + "" + "99");
                        // Applying a number needs a map entry for this position and isUpdate set.
                        // Without both, the room simply leaves edit mode.
                        if (map.containsKey(position) && map.get(position) != null && isUpdate) {

                            int s = Integer.parseInt(Objects.requireNonNull(map.get(position)));

                            // Example on floor 5: "512" passes, while "612" is refused with a
                            // toast and the room stays in edit.
                            if (s < min || s > max) {
                                ToastUtils.showShort("添加房间号不在" + min + "~" + max + "之间");
                                return;
                            } else {
                                // The duplicate check is skipped when the number is unchanged, so
                                // a room does not clash with itself.
                                if (!(s + "").equals(mChildData.get(position).getRoomNumber())) {
                                    for (HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean listBean : mChildData) {
                                        if (listBean.getRoomNumber().equals(s + "")) {
                                            ToastUtils.showShort("该房号已存在，请重新修改");
                                            return;
                                        }
                                    }
                                }
                                // The room takes the new number and leaves edit mode, and the id
                                // with its new number goes to EditRoomListener.
                                mChildData.get(position).setRoomNumber(s + "");
                                mChildData.get(position).setEdit(false);
                                onEditRoomListener(mChildData.get(position).getId(), s + "");

                                //对新数据进行排序
                                Collections.sort(mChildData, new Comparator<HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean>() {
                                    @Override
                                    public int compare(HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean o1, HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean o2) {
                                        // Orders rooms by numeric room number, ascending.
                                        return Integer.parseInt(o1.getRoomNumber()) - Integer.parseInt(o2.getRoomNumber());
                                    }
                                });
                            }
                        } else {
                            mChildData.get(position).setEdit(false);
                        }
                        // Both save outcomes send the floor's list to the host.
                        onUpdateChildData(helper.getLayoutPosition() - getHeaderLayoutCount(), mChildData);
                        break;

                }


            }
        });
    }

    @Override
    public void updateRoomNum(int position, String oldText, String newText) {
        //记录房间号
        isUpdate = true;
        // Stores oldText unless it is empty, in which case newText. So ("", "305") stores "305",
        // while ("305", "306") stores "305".
        map.put(position, "".equals(oldText) ? newText : oldText);
    }


    /**
     * Each of these helpers forwards to the listener given to the constructor.
     */
    private void onClickListener(HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean item) {
        mClickListener.click(item);
    }


    private void onAddRoomListener(HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean item) {
        mAddRoomListener.addRoom(item);
    }

    private void onDeleteRoomListener(int id) {
        mDeleteRoomListener.deleteRoom(id);
    }

    private void onEditRoomListener(int id, String s) {
        mEditRoomListener.editRoom(id, s);
    }

    private void onUpdateChildData(int layoutPosition, List<HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean> data) {
        mCallback.updateChildData(layoutPosition, data);
    }

    public interface ClickListener {
        void click(HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean item);
    }

    public interface AddRoomListener {
        void addRoom(HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean mBean);
    }

    public interface DeleteRoomListener {
        void deleteRoom(int id);
    }

    public interface EditRoomListener {
        void editRoom(int id, String string);
    }

    /**
     * Receives the floor's data position and the current room list for that floor.
     */
    public interface Callback {
        void updateChildData(int layoutPosition, List<HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean> data);
    }
}
