package com.veltetix.smartsukhadia.logger;

/**
 * Static front end over one LoggerPrinter; init sets the tag and returns its Settings.
 */
public final class Logger {

	private static final String DEFAULT_TAG = "Logger";

	private static final Printer printer = new LoggerPrinter();

	private Logger() {
	}

	public static Settings init() {
		return init(DEFAULT_TAG);
	}

	public static Settings init(String tag) {
		return printer.init(tag);
	}

	public static void d(String message, Object... args) {
		printer.d(message, args);
	}
}
