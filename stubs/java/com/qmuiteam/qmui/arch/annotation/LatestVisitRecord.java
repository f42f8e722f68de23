/*
 * Stand-in for QMUI arch's annotation (QMUI 1.4-era API, not served on Maven Central), written from
 * the app's calls. Only a marker here: the app never reads the latest-visit record, so nothing
 * stores it.
 */
package com.qmuiteam.qmui.arch.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LatestVisitRecord {
}
