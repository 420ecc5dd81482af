/*
 * Times three startup phases with Firebase Performance traces held in static fields: loading until
 * the app is interactive, engine loading, and user authentication. Each start must come before its
 * stop, onCreate for the first two and onAuthProcessStarted for auth, or the stop call hits a null
 * trace.
 */
package org.cocos2dx.javascript.utils;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

public class PerformanceTracingUtils {
    private static Trace loadingTimeTrace;
    private static Trace authTimeTrace;
    private static Trace engineLoadTimeTrace;

    public static void onCreate() {
        loadingTimeTrace = FirebasePerformance.getInstance().newTrace("app_loading_time");
        loadingTimeTrace.start();
        engineLoadTimeTrace = FirebasePerformance.getInstance().newTrace("engine_load_time");
        engineLoadTimeTrace.start();
    }

    public static void onAppInteractable() {
        loadingTimeTrace.stop();
    }

    public static void onAuthProcessStarted() {
        authTimeTrace = FirebasePerformance.getInstance().newTrace("user_auth_process_time");
        authTimeTrace.start();
    }

    public static void onAuthProcessCompleted() {
        authTimeTrace.stop();
    }

    public static void onEngineLoadProcessCompleted() {
        engineLoadTimeTrace.stop();
    }
}
