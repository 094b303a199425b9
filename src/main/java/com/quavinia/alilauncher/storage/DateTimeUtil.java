/*
 * Formats the current moment in the device's default time zone as a long English date, a 24-hour
 * time, or an English weekday name.
 */
package com.quavinia.alilauncher.storage;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

	@SuppressLint("SimpleDateFormat") 
	public static String currentDate() {
		Date date = new Date(System.currentTimeMillis());
		// The pattern begins with a space, so every result starts with a space before the month
		// name.
		SimpleDateFormat sdf = new SimpleDateFormat(" MMMM dd, yyyy", Locale.ENGLISH);
		return sdf.format(date);
	}

	@SuppressLint("SimpleDateFormat") 
	public static String currentTime() {
		Date date = new Date(System.currentTimeMillis());
		// HH gives hours from 00 to 23; this formatter uses the default locale.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		return sdf.format(date);
	}

	public static String currentDayOfWeek() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat("EEEE", Locale.ENGLISH);
		return format.format(date);
	}

}
