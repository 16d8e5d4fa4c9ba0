/*
 * Stand-in for the VManager push-ad SDK, which is not served by any registry here. It shows no
 * ads: it takes Main's calls and does nothing, so that Main runs.
 */
package com.taobivg.jin3;

import android.content.Context;

public class VManager {
    private static VManager instance;

    public static VManager getInstance(Context context) {
        if (instance == null) {
            instance = new VManager();
        }
        return instance;
    }

    public void setVId(Context context, String vid) {
    }

    public void getMessage(Context context, boolean show) {
    }
}
