/*
 * Maps LoginFragment to the id 100 and back. Both maps are filled once in the constructor and hold
 * only that one pair.
 */
package com.teldalio.chaodewang.fangdong.module.login.ui;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.first.FirstFragmentFinder;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity_FragmentFinder implements FirstFragmentFinder {

    private Map<Class<? extends QMUIFragment>, Integer> mClassToIdMap = new HashMap<>();

    private Map<Integer, Class<? extends QMUIFragment>> mIdToClassMap = new HashMap<>();

    public LoginActivity_FragmentFinder() {
        mClassToIdMap.put(LoginFragment.class, 100);
        mIdToClassMap.put(100, LoginFragment.class);
    }

    @Override
    public Class<? extends QMUIFragment> getFragmentClassById(int id) {
        return mIdToClassMap.get(id);
    }

    @Override
    public int getIdByFragmentClass(Class<? extends QMUIFragment> clazz) {
        Integer id = mClassToIdMap.get(clazz);
        // Unknown classes give -1, because the Integer from the map is null for them and cannot be
        // unboxed. Unknown ids in getFragmentClassById give null instead.
        return id == null ? -1 : id;
    }

}
