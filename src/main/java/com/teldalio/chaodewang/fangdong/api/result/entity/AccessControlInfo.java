/*
 * Mutable data holder for one switch-type device in a list: identity and naming strings, sharing
 * and status strings, boolean flags for online state and for open, pause and close actions on the
 * device and its curtain, an int that defaults to 50, and a list of per-outlet switch entries. It
 * has no logic of its own, since every method is a plain getter or setter. As a result nothing
 * keeps related fields consistent with each other, such as switchStatus and the entries in
 * switchesList.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import java.util.List;

public class AccessControlInfo
{
    private String deviceId;
    private String deviceName;
    private String houseName;
    private String shareStatus;
    private String shareType;
    private String iconUrl;
    private String switchStatus;
    private String uiid;
    /**
     * Channel count is kept as a string, and nothing here checks it against the number of entries
     * in switchesList.
     */
    private String channelNums;
    private String monitorDeviceId;
    private String monitorDeviceName;
    private String deviceStatus;//设备状态
    /**
     * Independent of the deviceStatus string; whoever fills this object must set both, since
     * neither setter updates the other.
     */
    private boolean online;

    /**
     * These flags default to false and do not exclude each other: setting open does not clear
     * pause or close, so a caller that wants a single active action must reset the others itself.
     */
    private boolean child;
    private boolean open;
    private boolean pause;
    private boolean close;

    /**
     * Curtain flags follow the same rules as the flags above and are stored separately from them,
     * so one instance can carry both sets at once.
     */
    private boolean openCurtain;
    private boolean pauseCurtain;
    private boolean closeCurtain;
    /**
     * Starts at 50 for every new instance; only setSetclose changes it, and no bounds are checked,
     * so any int, including negatives, is stored as given.
     */
    private int setclose = 50;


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

    public String getHouseName()
    {
        return houseName;
    }

    public void setHouseName(String houseName)
    {
        this.houseName = houseName;
    }

    public String getShareStatus()
    {
        return shareStatus;
    }

    public void setShareStatus(String shareStatus)
    {
        this.shareStatus = shareStatus;
    }

    public String getShareType()
    {
        return shareType;
    }

    public void setShareType(String shareType)
    {
        this.shareType = shareType;
    }

    public String getIconUrl()
    {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl)
    {
        this.iconUrl = iconUrl;
    }

    public String getSwitchStatus()
    {
        return switchStatus;
    }

    public void setSwitchStatus(String switchStatus)
    {
        this.switchStatus = switchStatus;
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

    public String getDeviceStatus()
    {
        return deviceStatus;
    }

    public void setDeviceStatus(String deviceStatus)
    {
        this.deviceStatus = deviceStatus;
    }

    public boolean isOnline()
    {
        return online;
    }

    public void setOnline(boolean online)
    {
        this.online = online;
    }

    public boolean isChild()
    {
        return child;
    }

    public void setChild(boolean child)
    {
        this.child = child;
    }

    public boolean isOpen()
    {
        return open;
    }

    public void setOpen(boolean open)
    {
        this.open = open;
    }

    public boolean isPause()
    {
        return pause;
    }

    public void setPause(boolean pause)
    {
        this.pause = pause;
    }

    public boolean isClose()
    {
        return close;
    }

    public void setClose(boolean close)
    {
        this.close = close;
    }

    public boolean isOpenCurtain()
    {
        return openCurtain;
    }

    public void setOpenCurtain(boolean openCurtain)
    {
        this.openCurtain = openCurtain;
    }

    public boolean isPauseCurtain()
    {
        return pauseCurtain;
    }

    public void setPauseCurtain(boolean pauseCurtain)
    {
        this.pauseCurtain = pauseCurtain;
    }

    public boolean isCloseCurtain()
    {
        return closeCurtain;
    }

    public void setCloseCurtain(boolean closeCurtain)
    {
        this.closeCurtain = closeCurtain;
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
     * Null until setSwitchesList is called; the getter returns the stored list object itself, so a
     * caller that modifies it changes this instance's data.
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
     * Static nested type, so entries can be created without an AccessControlInfo instance; each
     * holds one outlet number, its channel name and its switch status string.
     */
    public static class SwitchesListBean
    {
        private String channelName;
        /**
         * Defaults to 0 when never set, which cannot be told apart from an explicit outlet 0.
         */
        private int outlet;
        private String switchStatus;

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
    }
}
