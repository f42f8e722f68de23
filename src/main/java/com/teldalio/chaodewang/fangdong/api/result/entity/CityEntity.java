/*
 * A city with an id and short name that holds its areas in children; children is null when the
 * source omits it.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import java.util.List;

/**
 * 城市（含区县）
 */
public class CityEntity {

    private int id;
    private String shortName;
    private List<AreaEntity> children;

    public int getId() {
        return id;
    }

    public String getShortName() {
        return shortName;
    }

    public List<AreaEntity> getChildren() {
        return children;
    }
}
