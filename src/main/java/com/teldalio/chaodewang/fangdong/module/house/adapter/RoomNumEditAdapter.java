/*
 * Drives the room-number editor: each floor row shows its rooms in a 3-column grid that does not
 * scroll, with an add tile placed last. Clicks on a tile's add, edit, save and delete controls
 * change that floor's local list, and only one tile per floor may be in edit mode. Typed text
 * reaches updateRoomNum from the child adapter and waits in map until save checks it against the
 * floor's range and its other rooms. After each click that passes its checks, the floor's real
 * rooms go to Callback with the floor row's position, and the grid is redrawn.
 */
package com.teldalio.chaodewang.fangdong.module.house.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.RoomNumEditChildInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.RoomNumEditGroupInfo;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RoomNumEditAdapter extends BaseQuickAdapter<RoomNumEditGroupInfo, BaseViewHolder>
        implements RoomNumEditChildAdapter.Callback {
    /**
     * Receives the rebuilt room list of one floor after each handled tile click; the host is
     * expected to store it.
     */
    private Callback mCallback;
    /**
     * When true, pressing edit on any tile only shows a toast; setAllEdit sets it and rebinds
     * every floor.
     */
    private boolean isAllEdit;
    /**
     * Latest typed text, keyed by the room number the field showed before typing. Room numbers
     * carry the floor, so the key is unique across floors.
     */
    private Map<Integer, String> map = new HashMap<>();
    /**
     * Set by updateRoomNum on each text change and cleared when a tile enters edit mode, so save
     * applies stored text only if something was typed after the edit started.
     */
    private boolean isUpdate;

    public RoomNumEditAdapter(List<RoomNumEditGroupInfo> data, Callback callback) {
        super(R.layout.item_room_edit_group, data);
        mCallback = callback;
    }

    public void setAllEdit(boolean allEdit) {
        isAllEdit = allEdit;
        // Rebinding rebuilds each floor's child list from item.getList(), so adds, removes and
        // reorders not yet stored by the callback's receiver are dropped here.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, RoomNumEditGroupInfo item) {
        holder.setText(R.id.tv_floor_num, "第" + item.getFloor() + "层");
        RecyclerView recyclerView = holder.getView(R.id.list);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setHasFixedSize(true);
        // A fresh list per bind, captured by the click listener below. It holds the group's child
        // objects themselves, so edit flags set on them reach the group's list, while added,
        // removed or reordered entries exist only here until the callback reports them.
        List<RoomNumEditChildInfo> mChildData = new ArrayList<>();
        mChildData.addAll(item.getList());
        // Add tile (ADD). Its number must parse as an int for the sort, and it stays last as
        // long as real room numbers are below 99999.
        RoomNumEditChildInfo childInfo = new RoomNumEditChildInfo(RoomNumEditChildInfo.ADD);
        childInfo.setRoomNumber("99999");
        mChildData.add(childInfo);
        RoomNumEditChildAdapter mAdapter = new RoomNumEditChildAdapter(mChildData, this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                // The clicked position may be past the end, for example after a removal that has
                // not been redrawn yet; such clicks are ignored.
                if (mChildData.size() <= position) {
                    return;
                } else {
                    switch (view.getId()) {
                        case R.id.layout_add:

                            // Candidate numbers are the floor followed by two digits, 01 to 99:
                            // floor 3 gives "301" to "399", floor 12 gives "1201" to "1299".
                            List<String> list = new ArrayList<>();
                            for (int i = 1; i < 100; i++) {
                                if (i < 10) {
                                    list.add(item.getFloor() + "0" + i);
                                } else {
                                    list.add(item.getFloor() + "" + i);
                                }
                            }
                            // Removes every number already on this floor; the add tile's "99999"
                            // matches no candidate.
                            for (RoomNumEditChildInfo childInfo : mChildData) {
                                list.remove(childInfo.getRoomNumber());
                            }
                            RoomNumEditChildInfo childInfo = new RoomNumEditChildInfo(RoomNumEditChildInfo.BODY);
                            childInfo.setFloor(item.getFloor());
                            // The lowest free number is used: with 301 and 302 present, the new
                            // room is 303.
                            childInfo.setRoomNumber(list.get(0));
                            mChildData.add(childInfo);
                            ToastUtils.showLong("已添加" + list.get(0) + "房间");

                            // Numeric ascending order puts the new room in place and keeps the add
                            // tile last.
                            Collections.sort(mChildData, new Comparator<RoomNumEditChildInfo>() {
                                @Override
                                public int compare(RoomNumEditChildInfo info, RoomNumEditChildInfo t1) {
                                    return Integer.parseInt(info.getRoomNumber()) - Integer.parseInt(t1.getRoomNumber());
                                }
                            });

                            // With a room just added the floor has more than one room, so every
                            // delete icon is shown again.
                            for (RoomNumEditChildInfo itemInfo : mChildData) {
                                itemInfo.setHideDelete(false);
                            }
                            break;
                        case R.id.btn_edit:
                            isUpdate = false;
                            if (isAllEdit) {
                                ToastUtils.showShort("请先保存房间号");
                                return;
                            }
                            // Counts tiles already in edit mode so a second tile can't open while
                            // one is unsaved.
                            int count = 0;
                            for (RoomNumEditChildInfo itemInfo : mChildData) {
                                if (itemInfo.isEdit()) {
                                    count = count + 1;
                                }
                            }
                            if (count > 0) {
                                ToastUtils.showShort("请先保存房间号");
                                return;
                            }
                            // The child adapter, on the redraw below, enables this tile's field,
                            // focuses it and shows the keyboard.
                            mChildData.get(position).setEdit(true);
                            break;
                        case R.id.btn_save:
                            // The allowed range is the floor followed by 01 to 99: floor 3 gives
                            // min 301 and max 399.
                            int min = Integer.parseInt(mChildData.get(position).getFloor() + "01");
                            int max = Integer.parseInt(mChildData.get(position).getFloor() + "99");
                            // The tile's saved number is the key, the same value the child's text
                            // watcher passes as oldNum, so it finds the text typed in this tile.
                            Integer key = Integer.valueOf(mChildData.get(position).getRoomNumber());
                            // With no stored text, or nothing typed since the edit began, the tile
                            // just leaves edit mode with its number unchanged.
                            if (map.containsKey(key)) {
                                if (map.get(key) != null && isUpdate) {
                                    int temp = Integer.parseInt(Objects.requireNonNull(map.get(key)));
                                    // Example: on floor 3, typing "410" is refused and the tile
                                    // stays in edit mode.
                                    if (temp < min || temp > max) {
                                        ToastUtils.showShort("添加房间号不在" + min + "~" + max + "之间");
                                        return;
                                    } else {
                                        // The duplicate search runs only when the number changed,
                                        // so saving "301" unchanged on tile 301 passes.
                                        if (!(temp + "").equals(mChildData.get(position).getRoomNumber())) {
                                            for (RoomNumEditChildInfo itemInfo : mChildData) {
                                                if (itemInfo.getRoomNumber().equals(temp + "")) {
                                                    ToastUtils.showShort("该房号已存在，请重新修改");
                                                    return;
                                                }
                                            }
                                        }
                                        // The entry is dropped so the next edit of this tile
                                        // starts without old text.
                                        map.remove(key);
                                        mChildData.get(position).setRoomNumber(temp + "");
                                        mChildData.get(position).setEdit(false);
                                        // Sorting again puts the renumbered room in numeric order
                                        // among the others.
                                        Collections.sort(mChildData, new Comparator<RoomNumEditChildInfo>() {
                                            @Override
                                            public int compare(RoomNumEditChildInfo info, RoomNumEditChildInfo t1) {
                                                return Integer.parseInt(info.getRoomNumber()) - Integer.parseInt(t1.getRoomNumber());
                                            }
                                        });
                                    }
                                } else {
                                    mChildData.get(position).setEdit(false);
                                }
                            } else {
                                mChildData.get(position).setEdit(false);
                            }
                            break;
                        case R.id.iv_delete:

                            // Example: with rooms 301 and 302 plus the add tile, deleting 302
                            // leaves two entries.
                            mChildData.remove(position);
                            // Two entries left means one room plus the add tile, which sorts last;
                            // the room at index 0 loses its delete icon so a floor keeps at least
                            // one room.
                            if (mChildData.size() == 2) {
                                mChildData.get(0).setHideDelete(true);
                            }
                            break;
                    }
                    // Only real rooms (BODY) are reported. The add tile is left out.
                    List<RoomNumEditChildInfo> infoList = new ArrayList<>();
                    for (RoomNumEditChildInfo itemInfo : mChildData) {
                        if (RoomNumEditChildInfo.BODY == itemInfo.getItemType()) {
                            infoList.add(itemInfo);
                        }
                    }
                    // The position is the floor row's place in this outer list, not the tile's.
                    onUpdateChildData(holder.getLayoutPosition(), infoList);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void onUpdateChildData(int position, List<RoomNumEditChildInfo> list) {
        mCallback.updateChildData(position, list);
    }

    /**
     * 修改房间号
     *
     * @param position 需要更新的位置
     * @param content  更新的内容
     */
    @Override
    public void updateRoomNum(int position, String content, String oldNum) {
        // Position is not used. Empty text is stored as the old number, so clearing the field and
        // saving keeps it; typing "305" into tile 301 stores 301 -> "305".
        isUpdate = true;
        map.put(Integer.valueOf(oldNum), "".equals(content) ? oldNum : content);
    }

    /**
     * Implemented by the host to receive a floor's room list after each change.
     */
    public interface Callback {
        /**
         * 更新子Item内容
         *
         * @param position 需要更新的位置
         * @param infoList 更新内容
         */
        void updateChildData(int position, List<RoomNumEditChildInfo> infoList);
    }
}
