/*
 * Holds two read-only lists of PayItemInfo charge items: payItemList and roomPayItemList.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import java.util.List;

/**
 * 租约可选的收费项目
 */
public class LeasePayItemInfo {

    private List<PayItemInfo> payItemList;
    private List<PayItemInfo> roomPayItemList;

    public List<PayItemInfo> getPayItemList() {
        return payItemList;
    }

    public List<PayItemInfo> getRoomPayItemList() {
        return roomPayItemList;
    }
}
