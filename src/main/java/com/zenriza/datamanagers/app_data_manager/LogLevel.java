/*
 * Severity for AppJSDataManager.log(); its name() is used both as the level field and as the
 * message prefix.
 */
package com.zenriza.datamanagers.app_data_manager;

public enum LogLevel {
	ERROR,
	WARN,
	DEBUG,
	INFO;
}
