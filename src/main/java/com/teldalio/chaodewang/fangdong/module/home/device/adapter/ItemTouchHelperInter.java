/*
 * A move callback that drag handlers call to report an item moving between two positions.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.adapter;

/**
 * ItemTouchHelper回调,进行数据交换处理
 */
public interface ItemTouchHelperInter {
    void onItemChange(int fromPosition, int toPosition);
}
