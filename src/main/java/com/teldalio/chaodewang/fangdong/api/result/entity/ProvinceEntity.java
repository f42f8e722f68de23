/*
 * Holds a province's id and short name, with its cities as a read-only list of CityEntity.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import java.util.List;

/**
 * 省份（含城市）
 */
public class ProvinceEntity {

    private int id;
    private String shortName;
    private List<CityEntity> children;

    public int getId() {
        return id;
    }

    public String getShortName() {
        return shortName;
    }

    public List<CityEntity> getChildren() {
        return children;
    }
}
