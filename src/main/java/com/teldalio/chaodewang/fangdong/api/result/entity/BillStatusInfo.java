/*
 * Mutable holder pairing a display name with a bill status string and a selection flag. The only
 * constructor sets all three, setters change them afterwards, and there is no no-argument
 * constructor.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

public class BillStatusInfo
{
    private String name;
    private String billStatus;
    private boolean isSelect;

    public BillStatusInfo(String name, String billStatus, boolean isSelect)
    {
        this.name = name;
        this.billStatus = billStatus;
        this.isSelect = isSelect;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getBillStatus()
    {
        return billStatus;
    }

    public void setBillStatus(String billStatus)
    {
        this.billStatus = billStatus;
    }

    public boolean isSelect()
    {
        return isSelect;
    }

    public void setSelect(boolean select)
    {
        isSelect = select;
    }
}
