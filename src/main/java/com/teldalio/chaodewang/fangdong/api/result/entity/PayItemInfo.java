/*
 * Describes a payment item that can be charged: a name, a default pay period, an initial reading,
 * a price, and selected and custom flags. It can be passed between Android components as a
 * Parcelable. Its two numeric strings are reformatted by BigDecimalUtils.toStripZeroString when
 * they are read.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldalio.chaodewang.fangdong.util.BigDecimalUtils;

public class PayItemInfo implements Parcelable {

    private String name; //名称
    private String payType; //默认付款周期
    private String initialReading;
    private String price;
    private boolean isCheck; //是否选中
    private boolean isCustom; //是否为自定义项目

    public PayItemInfo() {
    }

    /**
     * This constructor leaves initialReading and price null and isCheck false until their setters
     * are called.
     */
    public PayItemInfo(String name, String payType, boolean isCustom) {
        this.name = name;
        this.payType = payType;
        this.isCustom = isCustom;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: name, payType,
     * initialReading, price, isCheck, isCustom. Swapping any two would shift every later value.
     */
    protected PayItemInfo(Parcel in) {
        name = in.readString();
        payType = in.readString();
        initialReading = in.readString();
        price = in.readString();
        // Each boolean travels as a single byte of 1 or 0, and any non-zero byte reads back as
        // true.
        isCheck = in.readByte() != 0;
        isCustom = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(payType);
        dest.writeString(initialReading);
        dest.writeString(price);
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeByte((byte) (isCustom ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the item holds no file descriptors.
        return 0;
    }

    /**
     * The Parcelable mechanism uses this field to rebuild single instances and arrays on the
     * receiving side.
     */
    public static final Creator<PayItemInfo> CREATOR = new Creator<PayItemInfo>() {
        @Override
        public PayItemInfo createFromParcel(Parcel in) {
            return new PayItemInfo(in);
        }

        @Override
        public PayItemInfo[] newArray(int size) {
            return new PayItemInfo[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * The stored price text is untouched; only this read formats it.
     */
    public String getPrice() {
        return BigDecimalUtils.toStripZeroString(price);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public String getInitialReading() {
        return BigDecimalUtils.toStripZeroString(initialReading);
    }

    public void setInitialReading(String initialReading) {
        this.initialReading = initialReading;
    }
}
