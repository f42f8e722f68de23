/*
 * Builds a fixed two-way lookup between seven activity classes and constant integer ids, so a
 * record can be kept as an int and turned back into its class. The constructor fills both maps
 * with matching pairs, and the two lookups only read them afterwards.
 */
package com.qmuiteam.qmui.arch.record;

import com.teldalio.chaodewang.fangdong.module.home.device.ui.DeviceBindCameraActivity;
import com.teldalio.chaodewang.fangdong.module.home.device.ui.DeviceSetActivity;
import com.teldalio.chaodewang.fangdong.module.home.device.ui.DeviceSetCameraActivity;
import com.teldalio.chaodewang.fangdong.module.home.device.ui.DeviceTimeLoopActivity;
import com.teldalio.chaodewang.fangdong.module.home.device.ui.DeviceTimingActivity;
import com.teldalio.chaodewang.fangdong.module.login.ui.LoginActivity;
import com.teldalio.chaodewang.fangdong.module.main.MainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Class 和 id 的映射集合，可根据类找到对应的固定 id，也可根据 id 找到对应的类
 */
public class RecordIdClassMapImpl implements RecordIdClassMap {

    /**
     * Must stay the exact inverse of the id-to-class map, so every entry is added to both maps
     * together.
     */
    private Map<Class, Integer> mClassToIdMap = new HashMap<>();
    private Map<Integer, Class> mIdToClassMap = new HashMap<>();

    public RecordIdClassMapImpl() {
        // Each class is written as a pair of puts; a repeated id would silently overwrite the
        // earlier class in the id map only, breaking the inverse.
        mClassToIdMap.put(DeviceBindCameraActivity.class, -47334393);
        mIdToClassMap.put(-47334393, DeviceBindCameraActivity.class);
        mClassToIdMap.put(DeviceSetActivity.class, 936388923);
        mIdToClassMap.put(936388923, DeviceSetActivity.class);
        mClassToIdMap.put(DeviceSetCameraActivity.class, -1532556672);
        mIdToClassMap.put(-1532556672, DeviceSetCameraActivity.class);
        mClassToIdMap.put(DeviceTimeLoopActivity.class, 295286742);
        mIdToClassMap.put(295286742, DeviceTimeLoopActivity.class);
        mClassToIdMap.put(DeviceTimingActivity.class, -1806979697);
        mIdToClassMap.put(-1806979697, DeviceTimingActivity.class);
        mClassToIdMap.put(LoginActivity.class, -1784808072);
        mIdToClassMap.put(-1784808072, LoginActivity.class);
        mClassToIdMap.put(MainActivity.class, 1136912392);
        mIdToClassMap.put(1136912392, MainActivity.class);
    }

    @Override
    public Class<?> getRecordClassById(int id) {
        // The int is autoboxed as the key; an unknown id returns null.
        return mIdToClassMap.get(id);
    }

    @Override
    public int getIdByRecordClass(Class<?> recordClass) {
        // An unregistered class gives null from the map, and unboxing that to int throws
        // NullPointerException.
        return mClassToIdMap.get(recordClass);
    }
}
