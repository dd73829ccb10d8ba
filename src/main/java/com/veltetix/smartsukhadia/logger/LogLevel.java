/*
 * Offers two values, FULL and NONE, for choosing a logging level.
 */
package com.veltetix.smartsukhadia.logger;

public enum LogLevel {
	FULL, NONE
}
