/*
 * Wraps Android's Log so messages go out under one fixed tag, with the caller's tag folded into
 * the text as "tag -- msg". Two public static switches gate output: showLog silences the verbose,
 * debug, info and warning calls and the message-only error forms, while showErr also gates those
 * error forms. The error overloads that take a throwable ignore both switches. A private helper
 * removes a file or directory tree.
 */
package com.ixlefen.commonsdk.util;

import android.util.Log;

import java.io.File;

public class LogUtil {
	
	private static final String TAG = "YW_GAME_SDK";

	/**
	 * A newline followed by five tabs.
	 */
	public static final String APPEND = "\n\t\t\t\t\t";

	/**
	 * When false, every v, d, i and w overload, plus e(String) and e(String, String), prints
	 * nothing.
	 */
	public static boolean showLog = true;
	/**
	 * Read only by e(String), and through it e(String, String); both flags must be true for those
	 * to print.
	 */
	public static boolean showErr = true;

	public static void v(String tag, String msg) {
		if (showLog) {
			Log.v(TAG, tag + " -- " + msg);
		}
	}

	public static void v(String tag, String msg, Throwable tr) {
		if (showLog) {
			Log.v(TAG, tag + " -- " + msg, tr);
		}
	}

	public static void d(String msg) {
		if (showLog) {
			Log.d(TAG, " -- " + msg);
		}
	}

	public static void d(String tag, String msg) {
		if (showLog) {
			Log.d(TAG, tag + " -- " + msg);
		}
	}

	public static void d(String tag, String msg, Throwable tr) {
		if (showLog) {
			Log.d(TAG, tag + " -- " + msg, tr);
		}
	}

	public static void i(String msg) {
		if (showLog) {
			Log.i(TAG, " -- " + msg);
		}
	}

	public static void i(String tag, String msg) {
		if (showLog) {
			Log.i(TAG, tag + " -- " + msg);
		}
	}

	public static void i(String tag, String msg, Throwable tr) {
		if (showLog) {
			Log.i(TAG, tag + " -- " + msg, tr);
		}
	}

	public static void w(String tag, String msg) {
		if (showLog) {
			Log.w(TAG, tag + " -- " + msg);
		}
	}

	public static void w(String tag, String msg, Throwable tr) {
		if (showLog) {
			Log.w(TAG, tag + " -- " + msg, tr);
		}
	}

	/**
	 * Unlike the other overloads, this logs under the caller's tag rather than the fixed one, and
	 * has no message text.
	 */
	public static void w(String tag, Throwable tr) {
		if (showLog) {
			Log.w(tag, tr);
		}
	}

	public static void e(String msg) {
		if (showErr && showLog) {
			Log.e(TAG, " -- " + msg);
		}
	}

	/**
	 * Joins tag and message with no separator before going through e(String), so e("Pay",
	 * "failed") logs " -- Payfailed".
	 */
	public static void e(String tag, String msg) {
		e(tag + msg);
	}

	/**
	 * Neither this nor the next overload checks showLog or showErr, so errors with a throwable are
	 * always logged.
	 */
	public static void e(String tag, Exception e) {
		Log.e(TAG, tag + " -- ", e);
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(TAG, tag + " -- " + msg, tr);
	}


	/**
	 * Children are deleted before their directory so it is empty when removed; a path that does
	 * not exist only produces a debug message.
	 */
	private static void deleteFile(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (File f : files) {
					deleteFile(f);
				}
			}
			// Runs for files and directories alike; for a plain file the earlier delete has
			// already removed it.
			file.delete();
		} else {
			d("YW_GAME_SDK", "无需删除错误日志\n");
		}
	}

}
