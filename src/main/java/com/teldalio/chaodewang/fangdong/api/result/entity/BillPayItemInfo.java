/*
 * Bill line item that can be passed between Android components as a Parcelable; it holds an id,
 * name, pay type, price, start and end readings, usage, money and two flags. The public
 * constructor sets only name, payType and isCustom, leaving the numeric strings null and id 0
 * until setters fill them. Getters for price, readings, dosage and money return the stored string
 * passed through BigDecimalUtils.toStripZeroString, while toString and writeToParcel use the raw
 * stored values.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldalio.chaodewang.fangdong.util.BigDecimalUtils;

public class BillPayItemInfo implements Parcelable
{
    private int id;
    private String name;
    private String payType;
    private boolean isCheck;
    private String price;
    private boolean isCustom;

    private String startReading;
    private String endReading;
    private String dosage;//用量
    private String money;

    public BillPayItemInfo(String name, String payType, boolean isCustom)
    {
        this.name = name;
        this.payType = payType;
        this.isCustom = isCustom;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, name, payType,
     * startReading, endReading, price, dosage, money, then the two flags as bytes. This differs
     * from declaration order, where price comes before the readings. Any field added or moved must
     * therefore change in both methods at once, or later values land in the wrong fields.
     */
    protected BillPayItemInfo(Parcel in)
    {
        id = in.readInt();
        name = in.readString();
        payType = in.readString();
        startReading = in.readString();
        endReading = in.readString();
        price = in.readString();
        dosage = in.readString();
        money = in.readString();
        // A byte of 1 becomes true and 0 becomes false; any nonzero byte would also read as true.
        isCheck = in.readByte() != 0;
        isCustom = in.readByte() != 0;
    }

    /**
     * Android rebuilds instances from a parcel through this public static CREATOR field; newArray
     * only allocates an array of nulls of the given size.
     */
    public static final Creator<BillPayItemInfo> CREATOR = new Creator<BillPayItemInfo>()
    {
        @Override
        public BillPayItemInfo createFromParcel(Parcel in)
        {
            return new BillPayItemInfo(in);
        }

        @Override
        public BillPayItemInfo[] newArray(int size)
        {
            return new BillPayItemInfo[size];
        }
    };

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getPayType()
    {
        return payType;
    }

    public void setPayType(String payType)
    {
        this.payType = payType;
    }

    public boolean isCheck()
    {
        return isCheck;
    }

    public void setCheck(boolean check)
    {
        isCheck = check;
    }

    /**
     * Formatting happens on read, so setPrice stores the string unchanged and both the parcel and
     * toString carry that unchanged form.
     */
    public String getPrice()
    {
        return BigDecimalUtils.toStripZeroString(price);
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public boolean isCustom()
    {
        return isCustom;
    }

    public void setCustom(boolean custom)
    {
        isCustom = custom;
    }

    public String getStartReading()
    {
        return BigDecimalUtils.toStripZeroString(startReading);
    }

    public void setStartReading(String startReading)
    {
        this.startReading = startReading;
    }

    public String getEndReading()
    {
        return BigDecimalUtils.toStripZeroString(endReading);
    }

    public void setEndReading(String endReading)
    {
        this.endReading = endReading;
    }

    public String getDosage()
    {
        return BigDecimalUtils.toStripZeroString(dosage);
    }

    public void setDosage(String dosage)
    {
        this.dosage = dosage;
    }

    public String getMoney()
    {
        return BigDecimalUtils.toStripZeroString(money);
    }

    public void setMoney(String money)
    {
        this.money = money;
    }

    /**
     * 0 means the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.payType);
        dest.writeString(this.startReading);
        dest.writeString(this.endReading);
        dest.writeString(this.price);
        dest.writeString(this.dosage);
        dest.writeString(this.money);
        // Booleans are written as single bytes, 1 for true and 0 for false, matching the != 0 test
        // in the parcel constructor.
        dest.writeByte((byte) (this.isCheck ? 1 : 0));
        dest.writeByte((byte) (this.isCustom ? 1 : 0));
    }

    @Override
    public String toString()
    {
        return "BillPayItemInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", payType='" + payType + '\'' +
                ", startReading='" + startReading + '\'' +
                ", endReading='" + endReading + '\'' +
                ", price='" + price + '\'' +
                ", dosage='" + dosage + '\'' +
                ", money='" + money + '\'' +
                ", isCheck=" + isCheck +
                ", isCustom=" + isCustom +
                '}';
    }
}
