/*
 * Forwards lifecycle events to an AppLifecycleListener: ON_START calls onMoveToForeground, ON_STOP
 * calls onMoveToBackground, and every other event is ignored.
 */
package com.example.goldmedal.stockreport.Common;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppLifecycleListener_LifecycleAdapter implements GeneratedAdapter {

    final AppLifecycleListener mReceiver;

    AppLifecycleListener_LifecycleAdapter(AppLifecycleListener receiver) {
        mReceiver = receiver;
    }


    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
                            boolean hasExecuted, MethodCallsLogger logger) {

        boolean hasLogger = logger != null;

        // Events already marked as executed are skipped.
        if (hasExecuted) {

            return;
        }

        if (event == Lifecycle.Event.ON_START) {
            // Without a logger the call always runs. With a logger, approveCall must allow it
            // first.
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                mReceiver.onMoveToForeground();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onMoveToBackground", 1)) {
                mReceiver.onMoveToBackground();
            }
            return;
        }



    }




}
