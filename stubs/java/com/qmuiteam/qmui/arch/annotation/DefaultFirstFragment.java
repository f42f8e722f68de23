/*
 * Stand-in for QMUI arch's annotation (QMUI 1.4-era API, not served on Maven Central), written from
 * the app's calls: names the fragment a QMUIFragmentActivity shows first.
 */
package com.qmuiteam.qmui.arch.annotation;

import com.qmuiteam.qmui.arch.QMUIFragment;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DefaultFirstFragment {
    Class<? extends QMUIFragment> value();
}
