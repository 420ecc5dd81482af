/*
 * Starts the game's activity. The engine activity is set up first, then the platform and
 * notification helpers are initialised with this activity and performance tracing is told that
 * creation happened.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.javascript.utils.NotificationUtils;
import org.cocos2dx.javascript.utils.PerformanceTracingUtils;
import org.cocos2dx.javascript.utils.PlatformUtils;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run first because it records this activity as the context that
        // Cocos2dxActivity.getContext() returns.
        super.onCreate(savedInstanceState);
        PlatformUtils.init(this);
        NotificationUtils.init(this);
        PerformanceTracingUtils.onCreate();
    }
}
