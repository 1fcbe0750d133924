/*
 * Logs an uncaught exception together with the device model, SDK level, a timestamp and a memory
 * snapshot. It then flushes the logger, waits, stops it, and passes the exception on to the
 * handler that was the process default when this class was initialized. sDefaultHandler is read
 * during class initialization. Creating an instance triggers that initialization, so when an
 * instance is installed as the default handler, the field already holds the earlier handler and
 * not this one.
 */
package com.tencent.wns.data;

import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.text.format.Formatter;
import android.text.format.Time;

import com.tencent.base.Global;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.util.AppUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class WNSExceptionHandler implements Thread.UncaughtExceptionHandler {
	private static String TAG = WNSExceptionHandler.class
			.getName();
	private static final Thread.UncaughtExceptionHandler sDefaultHandler = Thread
			.getDefaultUncaughtExceptionHandler();

	private String mPhoneModel;
	private String mPhoneSdk;

	public WNSExceptionHandler() {
		// Model and SDK are read once at construction, so the crash path only concatenates the
		// stored strings.
		mPhoneModel = AppUtil.MODEL;
		mPhoneSdk = android.os.Build.VERSION.SDK;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The stack trace is rendered into a string buffer so that the same text can be logged at
		// error level at once and again inside the full entry below.
		Writer writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		ex.printStackTrace(pw);
		WnsLog.e("CrashHandler", ex.getMessage() + "\n" + writer.toString());

		final Time mTime = new Time();
		mTime.setToNow(); // 取得系统时间
		// Time.format takes a strftime-style pattern and yields zero-padded year-month-day and
		// hour:minute:second fields.
		final String date = mTime.format("%Y-%m-%d %H:%M:%S");

		String phoneModel = "PHONE_MODEL:" + mPhoneModel + "\t\n";
		String phoneSdk = "ANDROID_SDK:" + mPhoneSdk + "\t\n";
		String timeString = date + "\t\n";
		String exceptionLog = writer.toString();
		final String logEntry = phoneModel + phoneSdk + timeString
				+ exceptionLog;

		String memInfo = getMemoryInfo(Global.getContext());
		WnsLog.i(TAG, "\t\n==================LOG=================\t\n" + logEntry
				+ "\t\n==================MemoryInfo=================\t\n"
				+ memInfo + "\t\n--------------------------------------\t\n");
		// The default handler normally ends the process, so the flush and the one-second pause
		// give the logger time to write the entry before stop; an interrupt only cuts the pause
		// short.
		WnsLog.getInstance().flush();
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		WnsLog.getInstance().stop();
		// 交给系统默认的异常处理器结束程序
		sDefaultHandler.uncaughtException(thread, ex);
	}

	/**
	 * Builds the text line by line, so an exception part-way returns the lines already appended,
	 * and an exception on the first read returns an empty string.
	 */
	String getMemoryInfo(Context pContext) {
		String ret = "";
		try {
			String totalMemory = toMib(pContext, Runtime.getRuntime()
					.totalMemory());
			String maxMemoryTmp = toMib(pContext, Runtime.getRuntime()
					.maxMemory());
			String freeMemory = toMib(pContext, Runtime.getRuntime()
					.freeMemory());

			ret += "\ntotalMemory()=" + totalMemory + "";
			ret += "\nmaxMemory()=" + maxMemoryTmp + "";
			ret += "\nfreeMemory()=" + freeMemory + "";

			Debug.MemoryInfo dbg = new Debug.MemoryInfo();
			Debug.getMemoryInfo(dbg);
			ret += "\ndbg.mi.dalvikPrivateDirty=" + toMib(dbg.dalvikPrivateDirty);
			ret += "\ndbg.mi.dalvikPss=" + toMib(dbg.dalvikPss);
			ret += "\ndbg.mi.dalvikSharedDirty=" + toMib(dbg.dalvikSharedDirty);

			ret += "\ndbg.mi.nativePrivateDirty=" + toMib(dbg.nativePrivateDirty);
			ret += "\ndbg.mi.nativePss=" + toMib(dbg.nativePss);
			ret += "\ndbg.mi.nativeSharedDirty=" + toMib(dbg.nativeSharedDirty);

			ret += "\ndbg.mi.otherPrivateDirty=" + toMib(dbg.otherPrivateDirty);
			ret += "\ndbg.mi.otherPss" + toMib(dbg.otherPss);
			ret += "\ndbg.mi.otherSharedDirty=" + toMib(dbg.otherSharedDirty);

			ret += "\nTotalPrivateDirty=" + toMib(dbg.getTotalPrivateDirty());
			ret += "\nTotalPss=" + toMib(dbg.getTotalPss());
			ret += "\nTotalSharedDirty=" + toMib(dbg.getTotalSharedDirty());
		} catch (Exception exception) {

		}

		return ret;
	}

	/**
	 * formatFileSize picks the unit from the size and the locale, so these heap lines can read in
	 * KB, MB or GB.
	 */
	private String toMib(Context context, long value) {
		return Formatter.formatFileSize(context, value);
	}

	/**
	 * Debug.MemoryInfo reports kilobytes, so dividing by 1024.0 always gives megabytes: 2048
	 * becomes "2.00MB" and 1536 becomes "1.50MB".
	 */
	private String toMib(int value) {
		return String.format("%.2fMB", value / 1024.0);
	}

}
