/*
 * Records, as a Firebase Analytics event, which app the player chose as a share target.
 */
package org.cocos2dx.javascript.share;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.bombayplay.social.ShareReceiver;
import com.google.firebase.analytics.FirebaseAnalytics;

public class GameShareReceiver extends ShareReceiver {
    @Override
    public void trackSharer(Context context, ComponentName selected) {
        Log.i("ShareIntentReceiver", "Component name: " + selected);

        Bundle parameters = new Bundle();
        // toShortString gives a compact "{package/class}" form of the chosen component, which
        // becomes the kingdom parameter of the share_destination event.
        parameters.putString("kingdom", selected.toShortString());

        FirebaseAnalytics.getInstance(context).logEvent("share_destination", parameters);
    }
}
