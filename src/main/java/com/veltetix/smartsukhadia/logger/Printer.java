/*
 * Logger contract: init and getSettings yield Settings, t returns a Printer so a tag and method
 * count chain into the next call, and message methods take extra arguments.
 */
package com.veltetix.smartsukhadia.logger;

public interface Printer {

	Settings init(String tag);

	Settings getSettings();

	Printer t(String tag, int methodCount);

	void d(String message, Object... args);

	void e(String message, Object... args);

	void e(Throwable throwable, String message, Object... args);

	void i(String message, Object... args);

	void v(String message, Object... args);

	void w(String message, Object... args);

	void wtf(String message, Object... args);

	void json(String json);

	void xml(String xml);

	void clear();
}
