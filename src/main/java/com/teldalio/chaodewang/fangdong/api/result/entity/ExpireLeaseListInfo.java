/*
 * Wraps a named, numbered group of ExpireLeaseInfo.ExpireLeaseBean entries with a show flag; it is
 * built in code through the constructor.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import java.util.List;

/**
 * 到期租约列表的一组
 */
public class ExpireLeaseListInfo {

    private String name;
    private int id;
    /**
     * Only show can change after construction. The list reference is stored as passed, so the
     * group shares the same list object with the caller.
     */
    private boolean show;
    private List<ExpireLeaseInfo.ExpireLeaseBean> expireLeaseList;

    public ExpireLeaseListInfo(String name, int id, boolean show, List<ExpireLeaseInfo.ExpireLeaseBean> expireLeaseList) {
        this.name = name;
        this.id = id;
        this.show = show;
        this.expireLeaseList = expireLeaseList;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public List<ExpireLeaseInfo.ExpireLeaseBean> getExpireLeaseList() {
        return expireLeaseList;
    }
}
