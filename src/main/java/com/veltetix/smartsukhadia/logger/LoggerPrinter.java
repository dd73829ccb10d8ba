/*
 * Turns each call into one formatted line. format applies String.format when arguments are
 * present, then log picks the tag, checks the level and routes the text to the current Settings'
 * LogTool by priority. init and clear swap in a new Settings object and reset the tag state.
 */
package com.veltetix.smartsukhadia.logger;

import android.util.Log;

/**
 * Plain Printer: formats the message with its args and hands it to the settings' LogTool under
 * the tag, unless the log level is NONE. The method count of t is not used.
 */
public class LoggerPrinter implements Printer {

	private static final String DEFAULT_TAG = "Logger";

	private String tag = DEFAULT_TAG;

	/**
	 * Tag set by t for the next line only.
	 */
	private String localTag;

	private Settings settings = new Settings();

	@Override
	public Settings init(String tag) {
		this.tag = tag;
		// Settings objects handed out earlier stop applying once this one replaces them.
		this.settings = new Settings();
		return settings;
	}

	@Override
	public Settings getSettings() {
		return settings;
	}

	@Override
	public Printer t(String tag, int methodCount) {
		localTag = tag;
		return this;
	}

	@Override
	public void d(String message, Object... args) {
		log(Log.DEBUG, format(message, args));
	}

	@Override
	public void e(String message, Object... args) {
		e(null, message, args);
	}

	@Override
	public void e(Throwable throwable, String message, Object... args) {
		String text = format(message, args);
		// For message "failed" plus a throwable, the text becomes "failed : " followed by the
		// throwable's stack trace.
		if (throwable != null)
			text = text + " : " + Log.getStackTraceString(throwable);
		log(Log.ERROR, text);
	}

	@Override
	public void i(String message, Object... args) {
		log(Log.INFO, format(message, args));
	}

	@Override
	public void v(String message, Object... args) {
		log(Log.VERBOSE, format(message, args));
	}

	@Override
	public void w(String message, Object... args) {
		log(Log.WARN, format(message, args));
	}

	@Override
	public void wtf(String message, Object... args) {
		log(Log.ASSERT, format(message, args));
	}

	@Override
	public void json(String json) {
		// There is no pretty-printing: the raw text goes out at debug level and never passes
		// through String.format.
		d(json);
	}

	@Override
	public void xml(String xml) {
		d(xml);
	}

	@Override
	public void clear() {
		tag = DEFAULT_TAG;
		localTag = null;
		settings = new Settings();
	}

	private String format(String message, Object... args) {
		// With args, a pattern that does not match them, such as "%d" given "x", makes
		// String.format throw.
		return args == null || args.length == 0 ? message : String.format(message, args);
	}

	private void log(int priority, String message) {
		String logTag = localTag != null ? localTag : tag;
		// localTag is cleared before the level check, so a tag from t is used up even when nothing
		// is printed.
		localTag = null;
		if (settings.getLogLevel() == LogLevel.NONE)
			return;
		LogTool logTool = settings.getLogTool();
		switch (priority) {
			case Log.ERROR:
				logTool.e(logTag, message);
				break;
			case Log.INFO:
				logTool.i(logTag, message);
				break;
			case Log.VERBOSE:
				logTool.v(logTag, message);
				break;
			case Log.WARN:
				logTool.w(logTag, message);
				break;
			case Log.ASSERT:
				logTool.wtf(logTag, message);
				break;
			default:
				logTool.d(logTag, message);
				break;
		}
	}
}
