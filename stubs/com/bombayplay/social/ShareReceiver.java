// Stand-in for the share receiver of the maker's social library, which is not served: written from
// its one caller, it hands the app that the share chooser's user picked to trackSharer.
package com.bombayplay.social;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public abstract class ShareReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        trackSharer(context, intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT));
    }

    public abstract void trackSharer(Context context, ComponentName selected);
}
