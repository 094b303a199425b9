/*
 * Reads an Android system property through reflection on android.os.SystemProperties, and returns
 * the given default when the class or method cannot be reached or the call throws.
 */
package com.quavinia.alilauncher.storage;

import java.lang.reflect.Method;

public class SystemProperties {
	
	public static String getSystemProperty(String key, String defaultValue) {
		String value = "";
		Class<?> systemProperties = null;
		try {
			systemProperties = Class.forName("android.os.SystemProperties");
			Method get = systemProperties.getMethod("get", new Class[] { String.class, String.class });
			// get is static, so the receiver passed to invoke is ignored.
			value = (String) get.invoke(systemProperties, key, defaultValue);
		} catch (Exception e) {
			e.printStackTrace();
			value = defaultValue;
		}
		return value;
	}

}
