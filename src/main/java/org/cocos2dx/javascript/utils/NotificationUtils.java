/*
 * Handles the Android notification permission flow: it checks whether notifications are enabled,
 * whether POST_NOTIFICATIONS is held or may be requested, and shows the system prompt. init must
 * run first, since it stores the activity and creates the launcher that every other method relies
 * on. The launcher's callback logs the user's choice through logEvent.
 */
package org.cocos2dx.javascript.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.lib.Cocos2dxActivity;

public class NotificationUtils {
    private static final String TAG = "NotificationUtils";
    private static AppCompatActivity sActivity;

    public static ActivityResultLauncher<String> requestPermissionLauncher;

    public static void init(Cocos2dxActivity activity) {
        sActivity = activity;
        // AndroidX requires this registration before the activity reaches the STARTED state, so
        // init belongs in early creation; the callback fires later, once the system dialog closes.
        requestPermissionLauncher = activity.registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                logEvent("notif_perm_allow", "system_ui");
            } else {
                logEvent("notif_perm_deny", "system_ui");
            }
        });
    }

    public static boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(sActivity).areNotificationsEnabled();
    }

    public static boolean hasNotificationsPermission() {
        // Below API 33 notifications need no runtime permission, so it is treated as held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        return ContextCompat.checkSelfPermission(sActivity, Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean canAskNotificationPermission() {
        // Below API 33 there is no runtime prompt, so asking is never possible; from 33 on, asking
        // is possible only while the permission is not granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return false;
        }

        return ContextCompat.checkSelfPermission(sActivity, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED;
    }

    public static boolean shouldShowRequestPermissionRationale() {
        return sActivity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS);
    }

    public static void askNotificationPermission() {
        Log.e("askNotificationPermission", "askNotificationPermission");
        requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * Every event is sent under the name button, with kingdom and phylum as its two string
     * parameters; for example, a denied prompt sends kingdom notif_perm_deny and phylum system_ui.
     */
    public static void logEvent(String kingdom, String phylum) {
        Bundle bundle = new Bundle();
        bundle.putString("kingdom", kingdom);
        bundle.putString("phylum", phylum);
        FirebaseAnalytics.getInstance(sActivity).logEvent("button", bundle);
    }
}
