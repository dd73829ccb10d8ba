package com.veltetix.smartsukhadia.logger;

/**
 * Printer options: the log level (NONE prints nothing) and the LogTool that writes each line.
 */
public class Settings {

	private LogLevel logLevel = LogLevel.FULL;

	private LogTool logTool = new AndroidLogTool();

	public Settings logLevel(LogLevel logLevel) {
		this.logLevel = logLevel;
		return this;
	}

	public LogLevel getLogLevel() {
		return logLevel;
	}

	public Settings logTool(LogTool logTool) {
		this.logTool = logTool;
		return this;
	}

	public LogTool getLogTool() {
		return logTool;
	}
}
