/*
 * Logs each exception under one fixed tag, with its toString as message plus stack trace.
 */
package com.wellaren.util;

import android.util.Log;

/**
 * Writes exceptions, with their stack traces, to the log at error level.
 */
public final class ErrorLogger {
	private static final String TAG = "ErrorLogger";

	public static void log(Exception ex) {
		Log.e(TAG, String.valueOf(ex), ex);
	}
}
