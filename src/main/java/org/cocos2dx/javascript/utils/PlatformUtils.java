/*
 * Supplies device facts and haptics to the game: app and OS version, a device label, vibration
 * support and one-shot vibration, plus a debug log of the app's signing key hashes. init stores
 * the activity that the vibrator lookup uses. The vibrator is fetched once and cached in a static
 * field shared by canVibrate and vibrateDevice.
 */
package org.cocos2dx.javascript.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class PlatformUtils {
    private static final String TAG = "PlatformUtils";
    private static Cocos2dxActivity sActivity;

    public static void init(Cocos2dxActivity activity) {
        sActivity = activity;
    }

    public static String getVersion() {
        return Cocos2dxHelper.getVersion();
    }

    public static String getOSVersion() {
        // Returns the API level as text, for example "33" on Android 13.
        return String.valueOf(Build.VERSION.SDK_INT);
    }
    
    public static String getDeviceName() {
        // Produces a label such as "device (maker - model)" from the build constants.
        return Build.DEVICE + " (" + Build.MANUFACTURER + " - " + Build.MODEL + ")";
    }

    private static Vibrator sVibrator;
    public static boolean canVibrate() {
        if (sVibrator == null) {
            sVibrator = getVibrator();
        }
        return sVibrator.hasVibrator();
    }

    private static Vibrator getVibrator() {
        // From API 31 the vibrator is reached through VibratorManager; older releases use the
        // VIBRATOR_SERVICE lookup instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            VibratorManager vibratorManager = (VibratorManager) sActivity.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
            sVibrator = vibratorManager.getDefaultVibrator();
        } else {
            sVibrator = (Vibrator) sActivity.getSystemService(Context.VIBRATOR_SERVICE);
        }
        return sVibrator;
    }

    public static boolean vibrateDevice(int millisecond) {
        if (sVibrator == null) {
            sVibrator = getVibrator();
        }
        // Returns false without vibrating when the device has no vibrator hardware.
        if (!sVibrator.hasVibrator()) {
            return false;
        }

        // The duration must be positive or createOneShot throws; DEFAULT_AMPLITUDE leaves the
        // vibration strength to the device.
        VibrationEffect vibrationEffect = VibrationEffect.createOneShot(millisecond, VibrationEffect.DEFAULT_AMPLITUDE);
        sVibrator.vibrate(vibrationEffect);
        return true;
    }

    public static void printHashKey() {
        Context ctx = Cocos2dxActivity.getContext();
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            // Logs one Base64 hash per signing certificate; lookup and digest errors are only
            // logged and never reach the caller.
            for (Signature signature : info.signatures) {
                // "SHA" resolves to SHA-1, a 20-byte digest that Base64.DEFAULT turns into 28
                // characters plus a trailing newline.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashString = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.i(TAG, "printHashKey() Hash Key: " + hashString);
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e (TAG, "printHashKey()", e);
        } catch (Exception e) {
            Log.e (TAG, "printHashKey()", e);
        }
    }
}
