/*
 * Robolectric tests that launch AppActivity before each test and check the helpers by their
 * visible effects. Analytics events and performance traces are read back from their Logcat lines.
 * Permission, notification and vibration state are driven through shadowed system services and
 * package manager. Device fields come from ShadowBuild. Because setup() runs onCreate, every test
 * starts with the helpers already initialised.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.VibratorManager;

import java.security.MessageDigest;
import java.time.Duration;
import java.util.Base64;
import java.util.List;

import org.cocos2dx.javascript.share.GameShareReceiver;
import org.cocos2dx.javascript.utils.NotificationUtils;
import org.cocos2dx.javascript.utils.PerformanceTracingUtils;
import org.cocos2dx.javascript.utils.PlatformUtils;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private AppActivity activity;

    @Before
    public void start() {
        // setup() drives the activity through creation, so the helper init calls in onCreate have
        // run before each test body.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * Returns the newest message logged under the tag. If nothing was logged, get(-1) throws and
     * the test fails.
     */
    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void launch() {
        assertSame(activity, Cocos2dxActivity.getContext());
        assertEquals("1.0", PlatformUtils.getVersion());
        // No trace has been stopped during launch. onAppInteractable then writes the loading time,
        // for example "app_loading_time 12 ms".
        assertTrue(ShadowLog.getLogsForTag("FirebasePerformance").isEmpty());
        PerformanceTracingUtils.onAppInteractable();
        assertTrue(lastLog("FirebasePerformance").matches("app_loading_time \\d+ ms"));
    }

    @Test
    public void shareDestinationLogsThePickedComponent() {
        // Two different apps show that each broadcast logs its own chosen component, not one left
        // over from before.
        for (String app : new String[] {"com.example.chat", "com.example.mail"}) {
            activity.sendBroadcast(new Intent(activity, GameShareReceiver.class)
                    .putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName(app, app + ".ShareActivity")));
            // The broadcast is only delivered once the main looper runs, so it is idled before the
            // log is read.
            shadowOf(Looper.getMainLooper()).idle();
            // The component appears in the Bundle's text as {package/class}, for example
            // {com.example.chat/com.example.chat.ShareActivity}.
            assertEquals("share_destination Bundle[{kingdom={" + app + "/" + app + ".ShareActivity}}]",
                    lastLog("FirebaseAnalytics"));
        }
    }

    @Test
    public void notificationState() {
        assertFalse(NotificationUtils.hasNotificationsPermission());
        assertTrue(NotificationUtils.canAskNotificationPermission());

        // Granting the permission turns hasNotificationsPermission true and stops
        // canAskNotificationPermission from allowing another request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertTrue(NotificationUtils.hasNotificationsPermission());
        assertFalse(NotificationUtils.canAskNotificationPermission());

        assertTrue(NotificationUtils.areNotificationsEnabled());
        shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        assertFalse(NotificationUtils.areNotificationsEnabled());

        // The rationale flag is false until the package manager is told to report it for
        // POST_NOTIFICATIONS.
        assertFalse(NotificationUtils.shouldShowRequestPermissionRationale());
        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true);
        assertTrue(NotificationUtils.shouldShowRequestPermissionRationale());
    }

    @Test
    public void permissionAnswerIsLogged() {
        // Each answer array holds one result for the single requested permission. kingdoms holds
        // the expected event for the same index.
        int[][] answers = {{PackageManager.PERMISSION_GRANTED}, {PackageManager.PERMISSION_DENIED}};
        String[] kingdoms = {"notif_perm_allow", "notif_perm_deny"};
        for (int i = 0; i < answers.length; i++) {
            NotificationUtils.askNotificationPermission();
            PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertEquals(List.of(Manifest.permission.POST_NOTIFICATIONS), List.of(request.requestedPermissions));
            // The answer is fed back with the request code of the request just made. Index 0
            // (granted) must log notif_perm_allow under phylum system_ui.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, answers[i]);
            assertEquals("button Bundle[{phylum=system_ui, kingdom=" + kingdoms[i] + "}]", lastLog("FirebaseAnalytics"));
        }
    }

    @Test
    public void buttonEvent() {
        // The first argument becomes kingdom and the second becomes phylum in the logged Bundle.
        NotificationUtils.logEvent("play", "main_menu");
        assertEquals("button Bundle[{phylum=main_menu, kingdom=play}]", lastLog("FirebaseAnalytics"));
    }

    @Test
    public void traces() {
        PerformanceTracingUtils.onEngineLoadProcessCompleted();
        assertTrue(lastLog("FirebasePerformance").matches("engine_load_time \\d+ ms"));

        PerformanceTracingUtils.onAuthProcessStarted();
        // idleFor advances Robolectric's clock by exactly 1500 ms, so the elapsed time between
        // start and stop is fixed and can be matched exactly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        PerformanceTracingUtils.onAuthProcessCompleted();
        assertEquals("user_auth_process_time 1500 ms", lastLog("FirebasePerformance"));
    }

    @Test
    public void platformInfo() {
        ShadowBuild.setDevice("generic");
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("Phone 1");
        assertEquals("35", PlatformUtils.getOSVersion());
        // The name is built as device (manufacturer - model).
        assertEquals("generic (Acme - Phone 1)", PlatformUtils.getDeviceName());
    }

    @Test
    public void vibration() {
        ShadowVibrator vibrator = shadowOf(activity.getSystemService(VibratorManager.class).getDefaultVibrator());
        assertTrue(PlatformUtils.canVibrate());
        // A supported vibrator makes vibrateDevice return true and run for the requested 50 ms.
        assertTrue(PlatformUtils.vibrateDevice(50));
        assertTrue(vibrator.isVibrating());
        assertEquals(50, vibrator.getMilliseconds());

        // Moving the clock 100 ms past the 50 ms vibration lets it finish, so isVibrating below
        // reflects the refused 80 ms call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        vibrator.setHasVibrator(false);
        assertFalse(PlatformUtils.canVibrate());
        assertFalse(PlatformUtils.vibrateDevice(80));
        assertFalse(vibrator.isVibrating());
    }

    @Test
    public void printHashKeyLogsEachCertificate() throws Exception {
        Signature[] signatures = {new Signature("0a0b0c"), new Signature("fedcba98")};
        // This replaces the package's signatures so that printHashKey reads these two
        // certificates.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                signatures;
        PlatformUtils.printHashKey();

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PlatformUtils");
        // One log line is written per certificate, in signature order.
        assertEquals(signatures.length, logs.size());
        for (int i = 0; i < signatures.length; i++) {
            // Each expected line is the SHA-1 of the certificate bytes, Base64-encoded, followed
            // by a newline.
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(signatures[i].toByteArray());
            assertEquals("printHashKey() Hash Key: " + Base64.getEncoder().encodeToString(sha1) + "\n", logs.get(i).msg);
        }
    }
}
