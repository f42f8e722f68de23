/*
 * Read-only area with a numeric id and a short name, nested under CityEntity as its children.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

/**
 * 区县
 */
public class AreaEntity {

    private int id;
    private String shortName;

    public int getId() {
        return id;
    }

    public String getShortName() {
        return shortName;
    }
}
