/*
 * Detailed state of one device, parcelable so it can travel between Android components: ids and
 * names, model and version strings, sharing and power-on settings, switch status, speed, volume
 * and an int named setclose, timing counts and permission flags. Three ints start with defaults
 * (headShakingSpeed 4, speakerVolume 50, setclose 50) that hold for instances made with the
 * no-argument constructor; the parcel constructor replaces them with whatever was written.
 * writeToParcel and the private parcel constructor must list the scalar fields in one identical
 * order. Nested beans carry per-outlet switch entries and an OtaInfoDtoBean with a model, a
 * version and a list of BinListBean entries.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DeviceDetailInfo implements Parcelable
{

    private String brandName;
    private String deviceId;
    private String deviceName;
    private int houseId;
    private String houseName;
    private int id;
    private String model;
    private String productModel;
    private String staMac;
    /**
     * currentVersion and newVersion are plain strings; nothing in this class compares them.
     */
    private String currentVersion;
    private String newVersion;
    private String shareType;
    private String powerOnSet;
    private String uiid;
    private String channelNums;
    private String monitorDeviceId;
    private String monitorDeviceName;


    private String switchStatus;
    /**
     * The default of 4 survives only for instances built with the no-argument constructor; the
     * parcel constructor overwrites it with the parcel value.
     */
    private int headShakingSpeed = 4;
    /**
     * Starts at 50 and, like the field above, is replaced by the parcel value when rebuilt from a
     * Parcel; its setter applies no range check.
     */
    private int speakerVolume = 50;//扬声器音量
    /**
     * Same default of 50 as in AccessControlInfo, but the two classes share no code, so changing
     * one default leaves the other as it is.
     */
    private int setclose = 50;

    private boolean online;
    //设为常用
    private boolean commonUseFlag;
    /**
     * Counts are stored as given; nothing here checks them against timingPermission or
     * durationPermission.
     */
    private int timingNum;
    private int cycleTimingNum;
    private boolean timingPermission;
    private boolean durationPermission;
    private boolean child;

    /**
     * createFromParcel delegates to the private constructor, which is the only path from a parcel
     * to an instance.
     */
    public static final Creator<DeviceDetailInfo> CREATOR = new Creator<DeviceDetailInfo>()
    {
        @Override
        public DeviceDetailInfo createFromParcel(Parcel in)
        {
            return new DeviceDetailInfo(in);
        }

        @Override
        public DeviceDetailInfo[] newArray(int size)
        {
            return new DeviceDetailInfo[size];
        }
    };

    /**
     * Keeps the field initialisers, so a fresh instance has headShakingSpeed 4, speakerVolume 50
     * and setclose 50, with every other field null, 0 or false.
     */
    public DeviceDetailInfo()
    {
    }

    /**
     * Reads 28 scalar fields in exactly the order writeToParcel writes them. The first 18 are 16
     * strings plus the ints houseId and id, then come the flags and timing counts, and
     * headShakingSpeed, speakerVolume and setclose come last. A mismatch in order or type shifts
     * every later value, for example reading an int where a string was written.
     */
    private DeviceDetailInfo(Parcel in)
    {
        brandName = in.readString();
        deviceId = in.readString();
        deviceName = in.readString();
        houseId = in.readInt();
        houseName = in.readString();
        id = in.readInt();
        model = in.readString();
        productModel = in.readString();
        staMac = in.readString();
        currentVersion = in.readString();
        newVersion = in.readString();
        shareType = in.readString();
        powerOnSet = in.readString();
        uiid = in.readString();
        channelNums = in.readString();
        monitorDeviceId = in.readString();
        monitorDeviceName = in.readString();
        switchStatus = in.readString();
        // Flags come back as bytes, true for any nonzero value; writeToParcel writes 1 or 0.
        online = in.readByte() != 0;
        commonUseFlag = in.readByte() != 0;
        timingNum = in.readInt();
        cycleTimingNum = in.readInt();
        timingPermission = in.readByte() != 0;
        durationPermission = in.readByte() != 0;
        child = in.readByte() != 0;
        // Read last because they are written last; the field initialisers 4, 50 and 50 are
        // overwritten here.
        headShakingSpeed = in.readInt();
        speakerVolume = in.readInt();
        setclose = in.readInt();
    }

    public String getBrandName()
    {
        return brandName;
    }

    public void setBrandName(String brandName)
    {
        this.brandName = brandName;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    public String getDeviceName()
    {
        return deviceName;
    }

    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }

    public int getHouseId()
    {
        return houseId;
    }

    public void setHouseId(int houseId)
    {
        this.houseId = houseId;
    }

    public String getHouseName()
    {
        return houseName;
    }

    public void setHouseName(String houseName)
    {
        this.houseName = houseName;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getModel()
    {
        return model;
    }

    public void setModel(String model)
    {
        this.model = model;
    }

    public String getProductModel()
    {
        return productModel;
    }

    public void setProductModel(String productModel)
    {
        this.productModel = productModel;
    }

    public String getStaMac()
    {
        return staMac;
    }

    public void setStaMac(String staMac)
    {
        this.staMac = staMac;
    }

    public String getCurrentVersion()
    {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion)
    {
        this.currentVersion = currentVersion;
    }

    public String getNewVersion()
    {
        return newVersion;
    }

    public void setNewVersion(String newVersion)
    {
        this.newVersion = newVersion;
    }

    public String getShareType()
    {
        return shareType;
    }

    public void setShareType(String shareType)
    {
        this.shareType = shareType;
    }

    public String getPowerOnSet()
    {
        return powerOnSet;
    }

    public void setPowerOnSet(String powerOnSet)
    {
        this.powerOnSet = powerOnSet;
    }

    public String getUiid()
    {
        return uiid;
    }

    public void setUiid(String uiid)
    {
        this.uiid = uiid;
    }

    public String getChannelNums()
    {
        return channelNums;
    }

    public void setChannelNums(String channelNums)
    {
        this.channelNums = channelNums;
    }

    public String getMonitorDeviceId()
    {
        return monitorDeviceId;
    }

    public void setMonitorDeviceId(String monitorDeviceId)
    {
        this.monitorDeviceId = monitorDeviceId;
    }

    public String getMonitorDeviceName()
    {
        return monitorDeviceName;
    }

    public void setMonitorDeviceName(String monitorDeviceName)
    {
        this.monitorDeviceName = monitorDeviceName;
    }

    public boolean isOnline()
    {
        return online;
    }

    public void setOnline(boolean online)
    {
        this.online = online;
    }

    public boolean isCommonUseFlag()
    {
        return commonUseFlag;
    }

    public void setCommonUseFlag(boolean commonUseFlag)
    {
        this.commonUseFlag = commonUseFlag;
    }

    public int getTimingNum()
    {
        return timingNum;
    }

    public void setTimingNum(int timingNum)
    {
        this.timingNum = timingNum;
    }

    public int getCycleTimingNum()
    {
        return cycleTimingNum;
    }

    public void setCycleTimingNum(int cycleTimingNum)
    {
        this.cycleTimingNum = cycleTimingNum;
    }

    public boolean isTimingPermission()
    {
        return timingPermission;
    }

    public void setTimingPermission(boolean timingPermission)
    {
        this.timingPermission = timingPermission;
    }

    public boolean isDurationPermission()
    {
        return durationPermission;
    }

    public void setDurationPermission(boolean durationPermission)
    {
        this.durationPermission = durationPermission;
    }

    public boolean isChild()
    {
        return child;
    }

    public void setChild(boolean child)
    {
        this.child = child;
    }

    public String getSwitchStatus()
    {
        return switchStatus;
    }

    public void setSwitchStatus(String switchStatus)
    {
        this.switchStatus = switchStatus;
    }


    public int getHeadShakingSpeed()
    {
        return headShakingSpeed;
    }

    public void setHeadShakingSpeed(int headShakingSpeed)
    {
        this.headShakingSpeed = headShakingSpeed;
    }

    public int getSpeakerVolume()
    {
        return speakerVolume;
    }

    public void setSpeakerVolume(int speakerVolume)
    {
        this.speakerVolume = speakerVolume;
    }

    public int getSetclose()
    {
        return setclose;
    }

    public void setSetclose(int setclose)
    {
        this.setclose = setclose;
    }

    /**
     * 0 signals that the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order here defines the parcel layout that the private constructor reads back, so
        // both lists must change together.
        dest.writeString(this.brandName);
        dest.writeString(this.deviceId);
        dest.writeString(this.deviceName);
        dest.writeInt(this.houseId);
        dest.writeString(this.houseName);
        dest.writeInt(this.id);
        dest.writeString(this.model);
        dest.writeString(this.productModel);
        dest.writeString(this.staMac);
        dest.writeString(this.currentVersion);
        dest.writeString(this.newVersion);
        dest.writeString(this.shareType);
        dest.writeString(this.powerOnSet);
        dest.writeString(this.uiid);
        dest.writeString(this.channelNums);
        dest.writeString(this.monitorDeviceId);
        dest.writeString(this.monitorDeviceName);
        dest.writeString(this.switchStatus);
        // Each boolean takes one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (this.online ? 1 : 0));
        dest.writeByte((byte) (this.commonUseFlag ? 1 : 0));
        dest.writeInt(this.timingNum);
        dest.writeInt(this.cycleTimingNum);
        dest.writeByte((byte) (this.timingPermission ? 1 : 0));
        dest.writeByte((byte) (this.durationPermission ? 1 : 0));
        dest.writeByte((byte) (this.child ? 1 : 0));
        dest.writeInt(this.headShakingSpeed);
        dest.writeInt(this.speakerVolume);
        dest.writeInt(this.setclose);
    }

    /**
     * Null until set; getSwitchesList returns the stored list itself, so edits made by a caller
     * show up in this object.
     */
    private List<SwitchesListBean> switchesList;

    public List<SwitchesListBean> getSwitchesList()
    {
        return switchesList;
    }

    public void setSwitchesList(List<SwitchesListBean> switchesList)
    {
        this.switchesList = switchesList;
    }

    /**
     * Parcelable entry for one outlet; because its only declared constructor takes a Parcel, Java
     * gives it no default no-argument constructor.
     */
    public static class SwitchesListBean implements Parcelable
    {
        private int outlet;
        private String switchStatus;
        private String channelName;

        /**
         * Reads outlet, switchStatus and channelName in the same order as writeToParcel below
         * writes them; this pair must stay in step.
         */
        protected SwitchesListBean(Parcel in)
        {
            outlet = in.readInt();
            switchStatus = in.readString();
            channelName = in.readString();
        }

        public static final Creator<SwitchesListBean> CREATOR = new Creator<SwitchesListBean>()
        {
            @Override
            public SwitchesListBean createFromParcel(Parcel in)
            {
                return new SwitchesListBean(in);
            }

            @Override
            public SwitchesListBean[] newArray(int size)
            {
                return new SwitchesListBean[size];
            }
        };

        public int getOutlet()
        {
            return outlet;
        }

        public void setOutlet(int outlet)
        {
            this.outlet = outlet;
        }

        public String getSwitchStatus()
        {
            return switchStatus;
        }

        public void setSwitchStatus(String switchStatus)
        {
            this.switchStatus = switchStatus;
        }

        public String getChannelName()
        {
            return channelName;
        }

        public void setChannelName(String channelName)
        {
            this.channelName = channelName;
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeInt(outlet);
            dest.writeString(switchStatus);
            dest.writeString(channelName);
        }
    }

    /**
     * Null until setOtaInfoDto is called.
     */
    private OtaInfoDtoBean otaInfoDto;

    public OtaInfoDtoBean getOtaInfoDto()
    {
        return otaInfoDto;
    }

    public void setOtaInfoDto(OtaInfoDtoBean otaInfoDto)
    {
        this.otaInfoDto = otaInfoDto;
    }

    /**
     * Plain holder that does not implement Parcelable; it keeps a model, a version string and a
     * list of BinListBean entries.
     */
    public static class OtaInfoDtoBean
    {
        private String model;
        private String version;
        private List<BinListBean> binList;

        public String getModel()
        {
            return model;
        }

        public void setModel(String model)
        {
            this.model = model;
        }

        public String getVersion()
        {
            return version;
        }

        public void setVersion(String version)
        {
            this.version = version;
        }

        public List<BinListBean> getBinList()
        {
            return binList;
        }

        public void setBinList(List<BinListBean> binList)
        {
            this.binList = binList;
        }

        /**
         * One entry of binList: a name, a download URL string and a digest string, all stored as
         * given with no format check.
         */
        public static class BinListBean
        {
            private String name;
            private String downloadUrl;
            private String digest;

            public String getName()
            {
                return name;
            }

            public void setName(String name)
            {
                this.name = name;
            }

            public String getDownloadUrl()
            {
                return downloadUrl;
            }

            public void setDownloadUrl(String downloadUrl)
            {
                this.downloadUrl = downloadUrl;
            }

            public String getDigest()
            {
                return digest;
            }

            public void setDigest(String digest)
            {
                this.digest = digest;
            }
        }
    }
}
