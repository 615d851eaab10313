package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the Unity engine's player (the engine is not rebuilt here): a plain black view.
 * UnitySendMessage logs each message under the tag "Unity" so that it can be seen.
 */
public class UnityPlayer extends View {
    public static final String TAG = "Unity";

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setFocusable(true);
    }

    /**
     * This only logs, whereas Unity calls the method on the named GameObject.
     */
    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i(TAG, gameObject + "." + method + "(" + arg + ")");
    }

    public void pause() {
    }

    public void resume() {
    }

    public void quit() {
    }
}
