/*
 * Accepts a message and its arguments and discards them, so every log call costs only the work of
 * building its arguments.
 */
package com.quavinia.alilauncher.storage;

public class Logger {
	
	public static void log(String text, Object... objects) {
	}
	
}
