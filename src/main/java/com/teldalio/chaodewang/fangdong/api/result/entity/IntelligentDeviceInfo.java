/*
 * Holds one device's id and name as read-only strings; no constructor or setter assigns them.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

/**
 * 智能表设备
 */
public class IntelligentDeviceInfo {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
