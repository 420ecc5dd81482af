// Stand-in for a Firebase Performance Monitoring trace: stop writes to Logcat (tag
// FirebasePerformance) its name and the milliseconds since start, e.g. "app_loading_time 1500 ms".
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

public final class Trace {
    private final String mName;
    private long mStartTime;

    public Trace(String name) {
        mName = name;
    }

    public void start() {
        mStartTime = SystemClock.elapsedRealtime();
    }

    public void stop() {
        Log.i("FirebasePerformance", mName + " " + (SystemClock.elapsedRealtime() - mStartTime) + " ms");
    }
}
