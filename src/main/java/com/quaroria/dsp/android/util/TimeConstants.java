/*
 * Milliseconds in a day: 24·60·60·1000 = 86,400,000.
 */
package com.quaroria.dsp.android.util;

public class TimeConstants {
	public static long millisPerDay = 24 * 60 * 60 * 1000;
}
