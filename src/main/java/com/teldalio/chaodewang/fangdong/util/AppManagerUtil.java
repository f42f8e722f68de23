/*
 * Keeps one process-wide list of activities, and the most recently added one counts as the current
 * screen. Activities are registered with addActivity and later leave through finishActivity or
 * finishAllActivityExcept, which both remove them from the list and finish them. The list is a
 * plain ArrayList with no locking.
 */
package com.teldalio.chaodewang.fangdong.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Activity 栈管理：最后加入的为当前 Activity
 */
public class AppManagerUtil {

    private static final AppManagerUtil INSTANCE = new AppManagerUtil();
    private final List<Activity> activityStack = new ArrayList<>();

    private AppManagerUtil() {
    }

    public static AppManagerUtil getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // Duplicates are skipped, so an activity appears only once and adding it again does not
        // move it to the top.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 当前 Activity（最后加入且仍在栈中的）
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    /**
     * 移出栈并关闭
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStack.remove(activity);
        // An activity that is already finishing is only removed from the list, not finished a
        // second time.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 关闭除 cls 之外的所有 Activity
     */
    public void finishAllActivityExcept(Class<? extends Activity> cls) {
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // Matching is by exact class, so subclasses of cls are finished and every instance of
            // cls stays. Removing through the iterator avoids a ConcurrentModificationException.
            if (!activity.getClass().equals(cls)) {
                iterator.remove();
                activity.finish();
            }
        }
    }
}
