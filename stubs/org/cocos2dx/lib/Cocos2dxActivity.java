// Stand-in for the Cocos2d-x engine's activity, which is not rebuilt here: an AppCompatActivity
// that keeps itself, once created, as the context that getContext() hands out.
package org.cocos2dx.lib;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Cocos2dxActivity extends AppCompatActivity {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }
}
