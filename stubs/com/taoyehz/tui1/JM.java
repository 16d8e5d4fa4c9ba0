/*
 * Stand-in for the JM push-ad SDK, which is not served by any registry here. It shows no ads:
 * it takes Main's calls and does nothing, so that Main runs.
 */
package com.taoyehz.tui1;

import android.content.Context;

public class JM {
    private static JM instance;

    public static JM getInstance(Context context) {
        if (instance == null) {
            instance = new JM();
        }
        return instance;
    }

    public void setId(Context context, String id) {
    }

    public void getMessage(Context context, boolean show) {
    }
}
