/*
 * Lets an ItemTouchHelper reorder rows by vertical drag, reporting each step as a pair of adapter
 * positions to the supplied ItemTouchHelperInter.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 拖动排序：长按上下拖动一行，每越过一行交给 ItemTouchHelperInter.onItemChange 交换数据；不能滑动删除
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperInter mItemTouchHelperInter;

    public ItemTouchHelperCallback(ItemTouchHelperInter itemTouchHelperInter) {
        mItemTouchHelperInter = itemTouchHelperInter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Drag flags are up and down and swipe flags are 0, so onSwiped is never called.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // Returning true accepts every move. The positions are those before the swap; for example,
        // dragging row 2 over row 3 passes (2, 3).
        mItemTouchHelperInter.onItemChange(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
