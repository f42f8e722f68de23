package com.lib.funsdk.support.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Xiongmai FunSDK (not served by a registry; a camera SDK and its devices are not rebuilt):
 * the "StorageInfo" configuration.
 */
public class StorageInfo extends BaseConfig {
    public static final String CONFIG_NAME = "StorageInfo";
    public int PartNumber;
    private final List<Partition> mPartitions = new ArrayList<>();

    /** A partition of the card; the spaces are hexadecimal megabytes. */
    public static class Partition {
        public boolean IsCurrent;
        public String TotalSpace;
        public String RemainSpace;
        public int DirverType;
    }

    public List<Partition> getPartitions() {
        return mPartitions;
    }

    @Override
    public boolean onParse(String json) {
        if (!super.onParse(json)) {
            return false;
        }
        PartNumber = mJson.optInt("PartNumber");
        mPartitions.clear();
        JSONArray partitions = mJson.optJSONArray("Partition");
        for (int i = 0; partitions != null && i < partitions.length(); i++) {
            JSONObject item = partitions.optJSONObject(i);
            if (item != null) {
                Partition partition = new Partition();
                partition.IsCurrent = item.optBoolean("IsCurrent");
                partition.TotalSpace = item.optString("TotalSpace", "0x0");
                partition.RemainSpace = item.optString("RemainSpace", "0x0");
                partition.DirverType = item.optInt("DirverType");
                mPartitions.add(partition);
            }
        }
        return true;
    }

    @Override
    public String getConfigName() {
        return CONFIG_NAME;
    }
}
