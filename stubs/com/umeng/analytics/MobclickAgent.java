/*
 * Stand-in for the Umeng analytics SDK (com.umeng.umsdk is not served by the registries here).
 * It sends nothing: Main's onResume and onPause calls are accepted and dropped.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
