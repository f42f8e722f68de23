/*
 * Stand-in for QMUI arch's interface (QMUI 1.4-era API, not served on Maven Central), written from
 * the app's RecordIdClassMapImpl. Latest-visit recording is not rebuilt, so nothing loads it.
 */
package com.qmuiteam.qmui.arch.record;

public interface RecordIdClassMap {
    Class<?> getRecordClassById(int id);

    int getIdByRecordClass(Class<?> recordClass);
}
