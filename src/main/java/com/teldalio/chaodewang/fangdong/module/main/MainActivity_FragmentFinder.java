/*
 * Maps the QMUI first-fragment class to a numeric id and back, so QMUI can look up the starting
 * fragment either way. MainFragment is the only entry, under id 100.
 */
package com.teldalio.chaodewang.fangdong.module.main;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.first.FirstFragmentFinder;

import java.util.HashMap;
import java.util.Map;

public class MainActivity_FragmentFinder implements FirstFragmentFinder {
    private Map<Class<? extends QMUIFragment>, Integer> mClassToIdMap = new HashMap<>();
    private Map<Integer, Class<? extends QMUIFragment>> mIdToClassMap = new HashMap<>();

    public MainActivity_FragmentFinder() {
        mClassToIdMap.put(MainFragment.class, 100);
        mIdToClassMap.put(100, MainFragment.class);
    }

    @Override
    public Class<? extends QMUIFragment> getFragmentClassById(int id) {
        // An unknown id returns null from the map.
        return mIdToClassMap.get(id);
    }

    @Override
    public int getIdByFragmentClass(Class<? extends QMUIFragment> clazz) {
        Integer ret = mClassToIdMap.get(clazz);
        // An unknown class gives -1; the null check prevents the NullPointerException that
        // unboxing a missing Integer would throw.
        return ret == null ? -1 : ret;
    }

}
