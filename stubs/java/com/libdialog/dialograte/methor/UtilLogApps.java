/*
 * Small replacement for the rate-dialog library's log helper.
 */
package com.libdialog.dialograte.methor;

import android.util.Log;

public class UtilLogApps {
    public static void log_e(String tag, String message) {
        Log.e(tag, message);
    }
}
