/*
 * Sets a public static flag each time the app comes to the foreground, telling whether a 15-minute
 * countdown started at the last background stop has ended. isRunning is changed only by the
 * timer's callbacks. It is false before the first stop, becomes true at the first tick, and
 * returns to false when the countdown finishes.
 */
package com.example.goldmedal.stockreport.Common;

import android.os.CountDownTimer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class AppLifecycleListener implements LifecycleObserver {

    public static boolean appReturnedFromBackground = false;

    private boolean isRunning = false;

    private CountDownTimer timer;

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // app moved to foreground

        appReturnedFromBackground = !isRunning;
    }



    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {

        // 15 * 60 * 1000 = 900000 ms; ticks fire once per second.
        final long maxMilllSec = 15 * 60 * 1000;

        // Cancels the countdown from an earlier stop, so only the latest stop's 15 minutes count.
        if (timer != null) {
            timer.cancel();
        }

        timer = new CountDownTimer(maxMilllSec, 1000){

            @Override
            public void onTick(long millisUntilFinished) {
                isRunning = true;
            }

            @Override
            public void onFinish() {
                isRunning = false;
            }
        }.start();
    }
}
