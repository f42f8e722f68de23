/*
 * Routes lifecycle events to BaseFragment.MyObserver: ON_RESUME calls its onResume and ON_DESTROY
 * its onDestroy, while other events and ON_ANY passes do nothing.
 */
package com.teldalio.chaodewang.fangdong.base;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BaseFragment_MyObserver_LifecycleAdapter implements GeneratedAdapter {

    final BaseFragment.MyObserver mReceiver;

    BaseFragment_MyObserver_LifecycleAdapter(BaseFragment.MyObserver receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // ON_ANY passes are ignored because the observer declares no ON_ANY method.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // With a logger, the call runs only when approveCall agrees; with no logger it always
            // runs.
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                mReceiver.onResume();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                mReceiver.onDestroy();
            }
            return;
        }
    }
}
