/*
 * A compound view that shows four wheels, for rooms, halls, kitchens and bathrooms, each offering
 * the counts 0 to 10 with a Chinese unit suffix. The constructor fills the four label lists first,
 * then binds them to the wheels from the inflated layout, then attaches that layout. Because the
 * label at index i always reads i, a wheel position is the same as a count: setData selects by
 * count and the getters return the position as the count.
 */
package com.teldalio.chaodewang.fangdong.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.wx.wheelview.widget.WheelView;
import com.teldalio.chaodewang.fangdong.R;

import java.util.ArrayList;
import java.util.List;

public class HouseTypeView extends RelativeLayout {
    //房间数量、客厅数量、厨房数量、厕所数量
    private WheelView<String> wv_room, wv_hall, wv_kitchen, wv_bathroom;
    /**
     * Kept only so that each wheel's adapter can inflate its rows.
     */
    private Context mContext;
    /**
     * Each list is filled once in the constructor with 11 labels, and a label's index equals its
     * count.
     */
    private List<String> listRoom = new ArrayList<>();
    private List<String> listHall = new ArrayList<>();
    private List<String> listKitchen = new ArrayList<>();
    private List<String> listBathroom = new ArrayList<>();

    public HouseTypeView(Context context) {
        this(context, null);
    }

    public HouseTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The layout is inflated with attachToRoot false and added at the end, so the wheels can
        // be looked up and configured first. initData must run before initView, because initView
        // hands these lists to the wheels.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_house_type_view, this, false);
        initData();
        initView(view);
        this.addView(view);
    }

    private void initData() {
        initRoom();
        initHall();
        initKitchen();
        initBathroom();
    }

    /**
     * The arguments are counts, which are also wheel positions, so a value from 0 to 10 lands on
     * the matching label. For example, setData(3, 1, 1, 2) shows "3室 1厅 1厨 2卫".
     */
    public void setData(int room, int hall, int kitchen, int bathroom) {
        wv_room.setSelection(room);
        wv_hall.setSelection(hall);
        wv_kitchen.setSelection(kitchen);
        wv_bathroom.setSelection(bathroom);
    }

    private void initRoom() {
        // Runs from 0 to 10 inclusive, so index 3 holds "3室".
        for (int i = 0; i < 11; i++)
            listRoom.add(i + "室");
    }

    private void initHall() {
        for (int i = 0; i < 11; i++)
            listHall.add(i + "厅");
    }

    private void initKitchen() {
        for (int i = 0; i < 11; i++)
            listKitchen.add(i + "厨");
    }

    private void initBathroom() {
        for (int i = 0; i < 11; i++)
            listBathroom.add(i + "卫");
    }

    private void initView(View view) {
        wv_room = (WheelView<String>) view.findViewById(R.id.wv_room);
        wv_hall = (WheelView<String>) view.findViewById(R.id.wv_hall);
        wv_kitchen = (WheelView<String>) view.findViewById(R.id.wv_kitchen);
        wv_bathroom = (WheelView<String>) view.findViewById(R.id.wv_bathroom);
        // A single style object holds the selected and normal text colours as opaque ARGB values,
        // and it is shared by all four wheels.
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = 0xff3071F2;
        style.textColor = 0xff909399;
        wv_room.setWheelAdapter(new MyWheelAdapter(mContext)); // 文本数据源
        wv_room.setWheelData(listRoom);  // 数据集合
        // Rooms and bathrooms start at index 1, meaning one of each, while halls and kitchens
        // start at zero.
        wv_room.setSelection(1);
        wv_room.setStyle(style); // 修改默认配置
        wv_room.setVisibility(View.VISIBLE);
        wv_hall.setWheelAdapter(new MyWheelAdapter(mContext)); // 文本数据源
        wv_hall.setWheelData(listHall);  // 数据集合
        wv_hall.setSelection(0);
        wv_hall.setStyle(style); // 修改默认配置
        wv_hall.setVisibility(View.VISIBLE);
        wv_kitchen.setWheelAdapter(new MyWheelAdapter(mContext)); // 文本数据源
        wv_kitchen.setWheelData(listKitchen);  // 数据集合
        wv_kitchen.setSelection(0);
        wv_kitchen.setStyle(style); // 修改默认配置
        wv_kitchen.setVisibility(View.VISIBLE);
        wv_bathroom.setWheelAdapter(new MyWheelAdapter(mContext)); // 文本数据源
        wv_bathroom.setWheelData(listBathroom);  // 数据集合
        wv_bathroom.setSelection(1);
        wv_bathroom.setStyle(style); // 修改默认配置
        wv_bathroom.setVisibility(View.VISIBLE);
    }

    public int getRoomNum(){
        // The position is returned as the count; for example, position 2 shows "2室" and returns 2.
        return wv_room.getCurrentPosition();
    }

    public int getHallNum(){
        return wv_hall.getCurrentPosition();
    }

    public int getKitchenNum(){
        return wv_kitchen.getCurrentPosition();
    }

    /**
     * Reads the bathroom wheel, whose labels end in "卫".
     */
    public int getToiletNum(){
        return wv_bathroom.getCurrentPosition();
    }
}
