/*
 * Maps fragment classes to integer ids and back, holding one pair: DeviceSetCameraFragment with id
 * 100. Both maps get that pair in the constructor, so each lookup undoes the other.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.first.FirstFragmentFinder;

import java.util.HashMap;
import java.util.Map;

public class DeviceSetCameraActivity_FragmentFinder implements FirstFragmentFinder {
    private Map<Class<? extends QMUIFragment>, Integer> mClassToIdMap = new HashMap<>();
    private Map<Integer, Class<? extends QMUIFragment>> mIdToClassMap = new HashMap<>();

    public DeviceSetCameraActivity_FragmentFinder() {
        mClassToIdMap.put(DeviceSetCameraFragment.class, 100);
        mIdToClassMap.put(100, DeviceSetCameraFragment.class);
    }

    @Override
    public Class<? extends QMUIFragment> getFragmentClassById(int id) {
        // Any id other than 100, for example 0, yields null.
        return mIdToClassMap.get(id);
    }

    @Override
    public int getIdByFragmentClass(Class<? extends QMUIFragment> aClass) {
        Integer id = mClassToIdMap.get(aClass);
        // An unknown or null class returns -1 rather than unboxing a null Integer.
        return id != null ? id : -1;
    }
}
