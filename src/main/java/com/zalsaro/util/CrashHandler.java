/*
 * Records crash reports. Installed as a thread's uncaught exception handler, it writes device
 * details and the stack trace to a file and then passes the exception on to the handler it wraps.
 * uncaughtException calls handleException, which builds the report through collectDeviceInfo and
 * saveCrashLog before the wrapped handler runs.
 */
package com.zalsaro.util;

import android.os.Build;
import android.os.Environment;

import com.zalsaro.HSApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;

/**
 * 程序崩溃时, 收集应用基本信息, 并存储到 sdcard
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	public CrashHandler(Thread.UncaughtExceptionHandler defaultHandler) {
		mDefaultHandler = defaultHandler;
	}

	private StringBuffer collectDeviceInfo() {
		StringBuffer device = new StringBuffer();
		appendInfo(device, "version name", HSApplication.getVersionName());

		// Reads every declared field of Build by reflection with a null target; a field that
		// cannot be read or holds null is skipped by the empty catch.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field declaredField : fields) {
			try {
				Field field = declaredField;
				field.setAccessible(true);
				appendInfo(device, field.getName(), field.get(null).toString());
			} catch (Exception e) {
			}
		}
		return device;
	}

	private void appendInfo(StringBuffer buf, String name, String value) {
		buf.append(name + "=" + value + "\n");
	}

	private boolean handleException(Throwable exception) {
		if (exception == null) {
			return false;
		}
		saveCrashLog(exception);
		return true;
	}

	private String saveCrashLog(Throwable ex) {
		StringBuffer device = collectDeviceInfo();
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		StringBuffer sb = device.append(stringWriter.toString());

		String fileName = null;
		try {
			// path and fileName are joined with no separator, so the directory from
			// Utils.getLogDir must end in one for the file to land inside it; any exception while
			// writing leaves fileName null.
			fileName = Utils.getLogFileName() + ".txt";
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String path = Utils.getLogDir();
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(path + fileName);
				fos.write(sb.toString().getBytes());
				fos.close();
			}
		} catch (Exception e) {
			fileName = null;
		}

		return fileName;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable exception) {
		handleException(exception);
		// Passing the exception on after saving keeps the usual crash handling; with no wrapped
		// handler the report is only saved.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, exception);
		}
	}
}
