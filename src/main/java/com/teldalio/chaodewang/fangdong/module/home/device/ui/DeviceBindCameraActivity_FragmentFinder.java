/*
 * Maps DeviceBindCameraFragment to id 100 and back, so the QMUI arch library can find the
 * activity's first fragment. Any other id yields null, and any other class yields -1.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.first.FirstFragmentFinder;

import java.util.HashMap;
import java.util.Map;

public class DeviceBindCameraActivity_FragmentFinder implements FirstFragmentFinder {
  private Map<Class<? extends QMUIFragment>, Integer> mClassToIdMap;
  private Map<Integer, Class<? extends QMUIFragment>> mIdToClassMap;

  public DeviceBindCameraActivity_FragmentFinder(){
    mClassToIdMap = new HashMap<>();
    mIdToClassMap = new HashMap<>();
    mClassToIdMap.put(DeviceBindCameraFragment.class, 100);
    mIdToClassMap.put(100, DeviceBindCameraFragment.class);
  }

  @Override
  public Class<? extends QMUIFragment> getFragmentClassById(int id) {
    return mIdToClassMap.get(id);
  }

  @Override
  public int getIdByFragmentClass(Class<? extends QMUIFragment> fragmentClass) {
    Integer integer = mClassToIdMap.get(fragmentClass);
    // A class that is not in the map gives a null Integer, which is turned into -1 instead of
    // failing on unboxing.
    return integer == null ? -1 : integer;
  }
}
