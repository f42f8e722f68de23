/*
 * Holds one renter's type, name, telephone, papers strings and province, city and county, and
 * implements Parcelable so it can travel between components. Every field except id and renterType
 * has a setter. renterType comes only from a constructor or a parcel, and id only from a parcel or
 * reflective filling. writeToParcel and the Parcel constructor must keep the same order for all
 * fourteen fields.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 租客
 */
public class RenterInfo implements Parcelable {

    private int id;
    private String renterType;
    private String name;
    private String telephone;
    private String papersNumber;
    private String papersFront;
    private String papersVerso;
    /**
     * Each region is an int id paired with a name string; the id reads 0 until set. The setters do
     * not keep an id and its name in step, so callers must set both.
     */
    private int provinceId;
    private String provinceName;
    private int cityId;
    private String cityName;
    private int countyId;
    private String countyName;
    private boolean show;

    /**
     * Leaves every string null, every id 0 and show false, so the renter must be filled through
     * setters.
     */
    public RenterInfo() {
    }

    /**
     * Sets only renterType; the other fields start as null, 0 or false, and id stays 0 because no
     * setter assigns it.
     */
    public RenterInfo(String renterType) {
        this.renterType = renterType;
    }

    public int getId() {
        return id;
    }

    public String getRenterType() {
        return renterType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getPapersNumber() {
        return papersNumber;
    }

    public void setPapersNumber(String papersNumber) {
        this.papersNumber = papersNumber;
    }

    public String getPapersFront() {
        return papersFront;
    }

    public void setPapersFront(String papersFront) {
        this.papersFront = papersFront;
    }

    public String getPapersVerso() {
        return papersVerso;
    }

    public void setPapersVerso(String papersVerso) {
        this.papersVerso = papersVerso;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCountyId() {
        return countyId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * Reads back in writeToParcel's order: id, renterType, name, telephone, then the three papers
     * strings, then each region as an int id followed by its name, and finally show as one byte
     * where non-zero means true. Changing either side without the other shifts every later field.
     */
    protected RenterInfo(Parcel in) {
        id = in.readInt();
        renterType = in.readString();
        name = in.readString();
        telephone = in.readString();
        papersNumber = in.readString();
        papersFront = in.readString();
        papersVerso = in.readString();
        provinceId = in.readInt();
        provinceName = in.readString();
        cityId = in.readInt();
        cityName = in.readString();
        countyId = in.readInt();
        countyName = in.readString();
        show = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(renterType);
        dest.writeString(name);
        dest.writeString(telephone);
        dest.writeString(papersNumber);
        dest.writeString(papersFront);
        dest.writeString(papersVerso);
        dest.writeInt(provinceId);
        dest.writeString(provinceName);
        dest.writeInt(cityId);
        dest.writeString(cityName);
        dest.writeInt(countyId);
        dest.writeString(countyName);
        dest.writeByte((byte) (show ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android uses this to rebuild RenterInfo objects and typed arrays when reading from a Parcel.
     */
    public static final Creator<RenterInfo> CREATOR = new Creator<RenterInfo>() {
        @Override
        public RenterInfo createFromParcel(Parcel in) {
            return new RenterInfo(in);
        }

        @Override
        public RenterInfo[] newArray(int size) {
            return new RenterInfo[size];
        }
    };
}
