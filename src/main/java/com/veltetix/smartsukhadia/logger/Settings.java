package com.veltetix.smartsukhadia.logger;

/**
 * Printer options: the log level (NONE prints nothing) and the LogTool that writes each line.
 */
public class Settings {

	private final LogLevel logLevel = LogLevel.FULL;

	private final LogTool logTool = new AndroidLogTool();

	public LogLevel getLogLevel() {
		return logLevel;
	}

	public LogTool getLogTool() {
		return logTool;
	}
}
