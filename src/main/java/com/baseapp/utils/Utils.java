/*
 * Writes a debug log line tagged with the caller's simple class name.
 */
package com.baseapp.utils;

import android.util.Log;

public class Utils {

    public static void log(Object caller, String message) {
        Log.d(caller.getClass().getSimpleName(), message);
    }
}
